/*
 * Shows the promo screen, checks two of its pixels after one frame, and then confirms with the
 * left soft key. It expects the game to quit, the emulator to leave the game's MIDlet and the
 * portal address to reach the platform.
 */
package com.obvilio.menu;

import static com.obvilio.menu.Phone.*;
import static org.junit.Assert.*;

import com.obvilio.game.GameMain;

import module.ekernel.container.ScreenManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.microemu.MIDletBridge;

public class PromoScreenTest {
   @Rule
   public TestRule game = game();

   @Test
   public void confirmOpensThePortalThenTheMidletExits() throws Exception {
      ScreenManager.current = new PromoScreen();
      frames(1);
      assertEquals(0xE0E0E0, pixel(40, 86));
      assertEquals(0, pixel(5, 5));
      press(SOFT_LEFT);
      assertTrue(GameMain.quitRequested);
      assertNotSame(GameMain.midlet, MIDletBridge.getCurrentMIDlet());
      // The request comes in on another thread, so this polls up to 50 times at 20 ms, about one
      // second, and stops as soon as one is recorded.
      for(int i = 0; i < 50 && requests.isEmpty(); ++i) {
         Thread.sleep(20);
      }

      assertTrue(requests.get(0).contains("http://portal.example/gamecms/go/jpgd"));
   }
}
