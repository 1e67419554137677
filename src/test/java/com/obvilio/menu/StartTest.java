/*
 * Runs the game from launch and follows the title intro frame by frame until the board reaches the
 * menu row. On the way it records which visual stages it saw. It then checks the finished menu and
 * one tap on the right arrow.
 */
package com.obvilio.menu;

import static com.obvilio.menu.Phone.*;
import static org.junit.Assert.*;

import com.obvilio.gameUtil.GameUtils;

import module.ekernel.container.ScreenManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class StartTest {
   @Rule
   public TestRule game = game();

   @Test
   public void titleFadesInFromWhiteAndTheIntroEndsInTheMenu() {
      assertSame(TitleScreen.getInstance(), ScreenManager.current);
      assertEquals(0, GameUtils.music);
      frames(1);
      assertTrue((pixel(5, 5) >> 16) > 0xC0);
      // Each flag latches once its stage is seen, so a stage can show up in any frame within the
      // 200-frame limit.
      boolean faded = false, landed = false, bounced = false, rested = false, slid = false, animated = false;
      for(int i = 0; i < 200 && pixel(88, 122) != BOARD; ++i) {
         int animation = pixel(90, 50);
         frames(1);
         faded |= (pixel(5, 5) >> 16) > 0x60 && (pixel(5, 5) >> 16) < 0xC0;
         // the first title sprite's top edge: at 45 it has landed, above 45 after that it bounces
         int top = 0;
         // If the sprite colour is not in this column, top stays at 100, which matches none of the
         // checks below.
         while(top < 100 && pixel(43, top) != 0xC03030) {
            ++top;
         }
         // The order matters: rested is tested before bounced is updated, and bounced before
         // landed. A frame only counts as resting after an earlier frame bounced, and a bounce
         // only counts after an earlier landing.
         rested |= bounced && top == 45;
         bounced |= landed && top < 45;
         landed |= top == 45;
         slid |= pixel(150, 80) == 0x804000 && pixel(72, 80) != 0x804000;
         animated |= pixel(90, 50) != animation;
      }

      assertTrue(faded && landed && bounced && rested && slid && animated);
      frames(1);
      assertEquals(0x5080B0, pixel(5, 5));
      assertEquals(0x804000, pixel(72, 80));
      assertEquals(0x5080B0, pixel(88, 121));
      assertEquals(ARROW, pixel(40, 165));
      assertEquals(ARROW, pixel(136, 165));
      assertEquals(0, titleItem());
      // x 141 lies on the right arrow, so the tap moves the selection from item 0 to item 1.
      tap(141, 165);
      assertEquals(1, titleItem());
   }
}
