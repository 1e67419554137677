package com.obvilio.game;

import com.obvilio.gameUtil.GameUtils;
import com.obvilio.gameUtil.SaveManager;
import com.obvilio.menu.GameMenuScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import module.ekernel.container.ScreenManager;
import module.ekernel.input.KeyInput;
import module.ekernel.sptset.nokiaimage.SpriteSet;
import module.ui.touch.TouchButton;
import module.ui.touch.TouchListener;
import module.ui.touch.TouchScreen;

/**
 * Singleton game screen. The game's progress is the time played, which runs while this screen is
 * shown and the game is running. In the tutorial a hint shows until fire ends it. The back key or
 * the back button pauses the game and opens the in-game menu.
 */
public class GameMain extends TouchScreen implements TouchListener {
   public static MIDlet midlet;
   /**
    * Frames 29 and 30 are HelpScreen's down and up arrows.
    */
   public static SpriteSet uiSprites = SpriteSet.load("/res/ui.bin", 31, 1);
   public static boolean gameRunning;
   public static boolean inTutorial;
   public static boolean loadedFromSave;
   public static boolean quitRequested;
   /**
    * Milliseconds played, the progress that a save keeps.
    */
   public static long playTime;
   private static GameMain instance = null;
   private long lastTime;

   private GameMain() {
      addBackButton(0, this, this);
   }

   public static GameMain getInstance() {
      if(instance == null) {
         instance = new GameMain();
      }

      return instance;
   }

   public void newGame() {
      playTime = 0;
      loadedFromSave = false;
      this.resume();
   }

   public void restoreGame() {
      playTime = SaveManager.savedTime;
   }

   /**
    * Time spent away from this screen does not count.
    */
   public void resume() {
      this.lastTime = System.currentTimeMillis();
   }

   public void paint(Graphics g) {
      long now = System.currentTimeMillis();
      if(gameRunning) {
         playTime += now - this.lastTime;
      }

      this.lastTime = now;
      paintGameScene(g);
      super.paint(g);
   }

   public static void paintGameScene(Graphics g) {
      GameUtils.fillColor(g, 0, 0, 176, 208, 1056864);
      g.setColor(16777215);
      g.drawString("游戏时间：" + playTime / 1000 + "秒", 88, 30, Graphics.HCENTER | Graphics.TOP);
      if(inTutorial) {
         g.drawString("按确定键结束教程", 88, 100, Graphics.HCENTER | Graphics.TOP);
      }

   }

   public void onKeyEvent(KeyInput event) {
      switch(event.getKey()) {
      case 16:
         inTutorial = false;
         event.clear();
         break;
      case 524288:
         this.onButton(0);
      }

   }

   public void onButton(int id) {
      KeyInput.getInstance().clear();
      ScreenManager.current = new GameMenuScreen(this);
   }

   public void drawItem(Graphics g, int id, int y, boolean active) {
      drawBackButton(g);
   }

   public void onShow(int id) {
   }

   public void onPointer(int action, int x, int y) {
   }

   public void onClose() {
   }

   public boolean isModal() {
      return false;
   }

   /**
    * The confirm button takes the bottom-left corner, the back button the bottom-right, where
    * drawConfirmButton and drawBackButton put their labels.
    */
   public static void addConfirmButton(int id, TouchScreen screen, TouchListener listener) {
      addCornerButton(id, 0, screen, listener);
   }

   public static void addBackButton(int id, TouchScreen screen, TouchListener listener) {
      addCornerButton(id, 136, screen, listener);
   }

   private static void addCornerButton(int id, int x, TouchScreen screen, TouchListener listener) {
      TouchButton button = new TouchButton(id, listener);
      button.setBounds(x, 193, 40, 15);
      screen.addButton(button);
   }

   public static void drawConfirmButton(Graphics g) {
      GameUtils.drawBorderedString(g, "确认", 10, 200, Graphics.LEFT | Graphics.BOTTOM, 0, 16771377);
   }

   public static void drawBackButton(Graphics g) {
      GameUtils.drawBorderedString(g, "返回", 166, 200, Graphics.RIGHT | Graphics.BOTTOM, 0, 16771377);
   }
}
