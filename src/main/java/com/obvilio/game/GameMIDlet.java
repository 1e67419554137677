/*
 * Starts the game: the title screen becomes current and track 0 starts looping, all before
 * Application's loop thread begins painting ScreenManager.current.
 */
package com.obvilio.game;

import com.obvilio.gameUtil.GameUtils;
import com.obvilio.menu.TitleScreen;

import javax.microedition.midlet.MIDlet;

import module.ekernel.container.Application;
import module.ekernel.container.ScreenManager;

/**
 * The class that the phone starts.
 */
public class GameMIDlet extends MIDlet {
   protected void startApp() {
      GameMain.midlet = this;
      ScreenManager.current = TitleScreen.getInstance();
      GameUtils.playMusic(0, -1);
      Application.getInstance().start(this);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
