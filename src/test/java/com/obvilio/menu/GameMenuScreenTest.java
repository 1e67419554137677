/*
 * Tests the in-game menu, entered from a new tutorial game with no save. Its rows, counted down
 * from the top, are 0 continue, 1 sound, 2 save, 3 help, 4 back to title and 5 quit. Each test
 * drives the menu with keys and taps and checks which screen becomes current, along with the
 * clock, the music and slot 0.
 */
package com.obvilio.menu;

import static com.obvilio.menu.Phone.*;
import static org.junit.Assert.*;

import com.obvilio.game.ConfirmDialog;
import com.obvilio.game.GameMain;
import com.obvilio.gameUtil.GameUtils;
import com.obvilio.gameUtil.SaveManager;
import com.obvilio.gameUtil.TextLayout;

import module.ekernel.container.ScreenManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class GameMenuScreenTest {
   @Rule
   public TestRule game = game();

   /** A new game without a save, paused at the in-game menu. */
   @Before
   public void pauseNewGame() {
      titleMenuWithoutSave();
      selectTitleItem(0);
      press(FIRE);
      press(SOFT_RIGHT);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
   }

   /**
    * Moves row steps down from the current selection and fires it; from the top this reaches row
    * number row.
    */
   private static void row(int row) {
      for(int i = 0; i < row; ++i) {
         press(DOWN);
      }

      press(FIRE);
   }

   @Test
   public void pauseStopsTheClockUntilTheMenuResumes() throws Exception {
      long time = GameMain.playTime;
      Thread.sleep(50);
      frames(1);
      // While the menu is current, GameMain.paint is not called, so no time is added.
      assertEquals(time, GameMain.playTime);
      press(SOFT_RIGHT);
      assertSame(GameMain.getInstance(), ScreenManager.current);
      Thread.sleep(50);
      frames(1);
      assertTrue(GameMain.playTime >= time + 50);
      // (160, 200) lies in the back button's corner, x 136 to 175 and y 193 to 207.
      tap(160, 200);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
   }

   @Test
   public void rowsClampAtBothEndsAndContinueResumes() {
      press(UP);
      press(FIRE);
      assertSame(GameMain.getInstance(), ScreenManager.current);
      press(SOFT_RIGHT);
      // Nine steps pass the last row, quit, and stay on it, so its confirm dialog opens.
      row(9);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_RIGHT);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
   }

   @Test
   public void confirmButtonActsOnTheSelectedRow() {
      press(DOWN);
      press(DOWN);
      press(DOWN);
      // (20, 200) lies in the bottom-left corner that addConfirmButton covers, x 0 to 39.
      tap(20, 200);
      assertTrue(ScreenManager.current instanceof HelpScreen);
   }

   @Test
   public void tutorialRefusesToSaveAndIgnoresRowsUntilTheMessageCloses() {
      row(2);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      assertFalse(SaveManager.hasSave(0));
      int rowHeight = TextLayout.fontHeight + 3;
      // This is the y of the fourth row in a six-row menu centred on the 208 px screen; with a 15
      // px font, rows are 18 px and y = (208 - 108 - 3) / 2 + 54 + 2 = 104.
      tap(88, (208 - rowHeight * 6 - 3) / 2 + rowHeight * 3 + 2);
      press(DOWN);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      // A MessageBox closes itself after 15 paints, and after that fire acts on the help row.
      frames(15);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof HelpScreen);
   }

   @Test
   public void saveWritesSlotZeroAndAsksBeforeOverwriting() {
      press(SOFT_RIGHT);
      press(FIRE);
      assertFalse(GameMain.inTutorial);
      press(SOFT_RIGHT);
      long saved = GameMain.playTime;
      row(2);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      SaveManager.load(0);
      // The menu is current, so playTime has not moved since it was read.
      assertEquals(saved, SaveManager.savedTime);
      frames(15);
      GameMain.playTime = 99000;
      press(FIRE);
      // Fire is still on the save row; with slot 0 filled, it now asks before overwriting.
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_RIGHT);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      SaveManager.load(0);
      assertEquals(saved, SaveManager.savedTime);
      press(FIRE);
      press(SOFT_LEFT);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      SaveManager.load(0);
      assertEquals(99000, SaveManager.savedTime);
   }

   @Test
   public void soundRowTogglesTheGameMusic() {
      row(1);
      // Sound starts on, so the first press turns it off and stops the game's track.
      assertFalse(GameUtils.isSoundOn());
      assertEquals(-1, GameUtils.music);
      press(FIRE);
      assertTrue(GameUtils.isSoundOn());
      assertEquals(1, GameUtils.music);
   }

   @Test
   public void helpOpensOverTheGameAndBackReturnsToTheMenu() {
      GameMenuScreen menu = (GameMenuScreen)ScreenManager.current;
      row(3);
      assertTrue(ScreenManager.current instanceof HelpScreen);
      press(SOFT_RIGHT);
      assertSame(menu, ScreenManager.current);
   }

   @Test
   public void backToTitleAsksThenShowsTheTitleMenuWithItsMusic() {
      row(4);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_RIGHT);
      assertTrue(ScreenManager.current instanceof GameMenuScreen);
      press(FIRE);
      press(SOFT_LEFT);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      assertEquals(0, GameUtils.music);
      assertEquals(BOARD, pixel(88, 122));
      assertEquals(ARROW, pixel(40, 165));
   }

   @Test
   public void quitAsksThenOpensPromoWithMusicStopped() {
      row(5);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_LEFT);
      assertTrue(ScreenManager.current instanceof PromoScreen);
      assertEquals(-1, GameUtils.music);
   }
}
