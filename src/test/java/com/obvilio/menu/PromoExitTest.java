/*
 * Checks that tapping the promo screen at 166, 200 makes the game ask to quit and moves the
 * emulator off the game's MIDlet, and that no platform request follows.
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

public class PromoExitTest {
   @Rule
   public TestRule game = game();

   @Test
   public void exitButtonEndsTheMidletWithoutOpeningThePortal() throws Exception {
      ScreenManager.current = new PromoScreen();
      tap(166, 200);
      assertTrue(GameMain.quitRequested);
      assertNotSame(GameMain.midlet, MIDletBridge.getCurrentMIDlet());
      // Waits so that a request arriving late from another thread would still be in requests
      // before the check.
      Thread.sleep(200);
      assertTrue(requests.isEmpty());
   }
}
