/*
 * Drives the title menu with key presses and taps. It covers selection wrap-around and the arrow
 * highlight, the more-games and exit confirmations, the sound toggle, and the help and about
 * pages. Each test starts from the menu with the slot 0 save deleted and reads its results back
 * from screen pixels and game fields.
 */
package com.obvilio.menu;

import static com.obvilio.menu.Phone.*;
import static org.junit.Assert.*;

import com.obvilio.game.ConfirmDialog;
import com.obvilio.gameUtil.GameUtils;

import module.ekernel.container.ScreenManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class TitleScreenTest {
   @Rule
   public TestRule game = game();

   @Before
   public void showTitleMenu() {
      titleMenuWithoutSave();
   }

   @Test
   public void selectionWrapsBothWaysAndThePressedArrowShowsForOnePaint() {
      selectTitleItem(0);
      // From item 0, pressing left wraps to the last of the seven items.
      press(LEFT);
      assertEquals(6, titleItem());
      assertEquals(ARROW_PRESSED, pixel(40, 165));
      frames(1);
      assertEquals(ARROW, pixel(40, 165));
      // The selection starts at 6, and each tap on the right arrow moves it forward by one. The
      // first tap wraps to 0, so the loop walks items 0 to 6 in order.
      for(int i = 0; i < 7; ++i) {
         tap(141, 165);
         assertEquals(i, titleItem());
         assertEquals(ARROW_PRESSED, pixel(136, 165));
         frames(1);
         assertEquals(ARROW, pixel(136, 165));
      }

      // the right arrow is the left one mirrored: its point is on the right
      assertEquals(ARROW, pixel(41, 159));
      assertEquals(BOARD, pixel(29, 159));
      assertEquals(ARROW, pixel(135, 159));
      assertEquals(BOARD, pixel(147, 159));
   }

   @Test
   public void moreGamesAsksThenRequestsThePortalAndStays() throws Exception {
      selectTitleItem(2);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      // The right soft key declines and goes back to the menu without a request. Further down,
      // FIRE reopens the dialog and the left soft key accepts.
      press(SOFT_RIGHT);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      press(FIRE);
      press(SOFT_LEFT);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      for(int i = 0; i < 50 && requests.isEmpty(); ++i) {
         Thread.sleep(20);
      }

      // Exactly one request shows that the declined dialog sent nothing.
      assertEquals(1, requests.size());
      assertTrue(requests.get(0).contains("http://portal.example/gamecms/go/jpgd"));
   }

   @Test
   public void soundItemStopsAndRestartsTitleMusicAndMarksTheItem() {
      selectTitleItem(3);
      press(FIRE);
      assertFalse(GameUtils.isSoundOn());
      assertEquals(-1, GameUtils.music);
      assertEquals(SOUND_OFF, pixel(105, 165));
      press(FIRE);
      assertTrue(GameUtils.isSoundOn());
      assertEquals(0, GameUtils.music);
      assertEquals(ITEMS[3], pixel(105, 165));
   }

   @Test
   public void helpPagesWithArrowsHiddenAtTheEndsAndAboutIsOnePage() {
      selectTitleItem(4);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof HelpScreen);
      // Up on the first page must not go back, so no upper arrow is drawn.
      press(UP);
      assertNotEquals(HELP_ARROW, pixel(88, 15));
      int pages = 1;
      // Counts the pages by pressing down while the lower arrow shows. The cap of 10 ends the loop
      // if the arrow never goes away.
      while(pixel(88, 193) == HELP_ARROW && pages < 10) {
         press(DOWN);
         ++pages;
         assertEquals(HELP_ARROW, pixel(88, 15));
      }

      assertTrue(pages > 1);
      // Down on the last page stays there, and up then brings back the lower arrow.
      press(DOWN);
      assertNotEquals(HELP_ARROW, pixel(88, 193));
      press(UP);
      assertEquals(HELP_ARROW, pixel(88, 193));
      press(SOFT_RIGHT);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      selectTitleItem(5);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof HelpScreen);
      assertNotEquals(HELP_ARROW, pixel(88, 15));
      assertNotEquals(HELP_ARROW, pixel(88, 193));
      // On the about page, a tap at 160, 200 also returns to the menu.
      tap(160, 200);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
   }

   @Test
   public void exitAsksThenOpensPromoWithMusicStopped() {
      selectTitleItem(6);
      press(FIRE);
      assertTrue(ScreenManager.current instanceof ConfirmDialog);
      press(SOFT_RIGHT);
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      // Declining leaves the title music playing. Accepting stops it as the promo screen opens.
      assertEquals(0, GameUtils.music);
      press(FIRE);
      press(SOFT_LEFT);
      assertTrue(ScreenManager.current instanceof PromoScreen);
      assertEquals(-1, GameUtils.music);
   }
}
