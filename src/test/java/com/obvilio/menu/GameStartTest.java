/*
 * Tests the title menu's first two items, new game (0) and continue (1), with and without a game
 * in slot 0. With a save, new game opens a ConfirmDialog; without one, continue does. The asserts
 * check GameMain's flags, the clock, and that the game's track 1 plays.
 */
package com.obvilio.menu;

import static com.obvilio.menu.Phone.*;
import static org.junit.Assert.*;

import com.obvilio.game.ConfirmDialog;
import com.obvilio.game.GameMain;
import com.obvilio.gameUtil.GameUtils;
import com.obvilio.gameUtil.SaveManager;

import module.ekernel.container.ScreenManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class GameStartTest {
   @Rule
   public TestRule game = game();

   @Before
   public void showTitleMenuWithoutSave() {
      titleMenuWithoutSave();
   }

   /**
    * Fills slot 0 with the given time, since playTime is all a save holds.
    */
   private static void saveGameOf(long playTime) {
      GameMain.playTime = playTime;
      SaveManager.save(0);
   }

   private static void assertNewGame() {
      assertSame(GameMain.getInstance(), ScreenManager.current);
      assertTrue(GameMain.gameRunning);
      assertTrue(GameMain.inTutorial);
      assertFalse(GameMain.loadedFromSave);
      assertTrue(GameMain.playTime < 1000);
      assertEquals(1, GameUtils.music);
   }

   private static void assertLoadedGameOf(long playTime) {
      assertSame(GameMain.getInstance(), ScreenManager.current);
      assertFalse(GameMain.inTutorial);
      assertTrue(GameMain.loadedFromSave);
      // Play resumes from the saved time, so a few frames later the clock is less than a second
      // past it.
      assertTrue(GameMain.playTime >= playTime && GameMain.playTime < playTime + 1000);
      assertEquals(1, GameUtils.music);
   }

   @Test
   public void newGameWithoutSaveStartsTheTutorialAndTheClock() throws Exception {
      selectTitleItem(0);
      press(FIRE);
      assertNewGame();
      long time = GameMain.playTime;
      Thread.sleep(50);
      frames(1);
      assertTrue(GameMain.playTime >= time + 50);
   }

   @Test
   public void newGameWithSaveLoadsItOnConfirmAndStartsNewOnCancel() {
      saveGameOf(42000);
      selectTitleItem(0);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_LEFT);
      assertLoadedGameOf(42000);
      // Returns to the title directly; the selection is still on new game, so fire asks again and
      // the right soft key starts a new game.
      ScreenManager.current = TitleScreen.getInstance();
      press(FIRE);
      press(SOFT_RIGHT);
      assertNewGame();
   }

   @Test
   public void continueWithSaveRestoresIt() {
      saveGameOf(7000);
      selectTitleItem(1);
      press(FIRE);
      assertLoadedGameOf(7000);
   }

   @Test
   public void continueWithoutSaveOffersANewGameOrReturns() {
      selectTitleItem(1);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_RIGHT);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      press(FIRE);
      press(SOFT_LEFT);
      assertNewGame();
   }
}
