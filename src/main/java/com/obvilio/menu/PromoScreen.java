/*
 * Exit screen that shows a logo, three text lines and two corner buttons on black. Button 0, also
 * reached by key code 262144, sends a platform request and then exits; button 1, or key code
 * 524288, sets GameMain.quitRequested and exits at once.
 */
package com.obvilio.menu;

import com.obvilio.game.GameMain;
import com.obvilio.gameUtil.GameUtils;
import com.obvilio.gameUtil.TextLayout;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import module.ekernel.container.Application;
import module.ekernel.input.KeyInput;
import module.ekernel.input.TouchInput;
import module.ui.touch.TouchButton;
import module.ui.touch.TouchListener;
import module.ui.touch.TouchScreen;
import module.utils.ResourceLoader;

public class PromoScreen extends TouchScreen implements TouchListener {
   private static final String[] links = new String[]{"更多精彩游戏", "尽在游戏频道", "wap.games.example"};
   private static final String[] prompt = new String[]{"是否进入更多游戏"};
   private static final String[] buttonLabels = new String[]{"确认", "退出"};
   /**
    * Stays null until paintScreen first loads it.
    */
   Image logo;

   public PromoScreen() {
      this.createButtons();
   }

   public void paint(Graphics g) {
      this.paintScreen(g);
   }

   public void createButtons() {
      TouchButton leftButton = new TouchButton(0, this);
      // Hit areas are 20 by 15 in the bottom corners, under the labels drawn at x 10 and 166 in
      // paintScreen.
      leftButton.setBounds(0, 193, 20, 15);
      this.addButton(leftButton);
      TouchButton rightButton = new TouchButton(1, this);
      rightButton.setBounds(156, 193, 20, 15);
      this.addButton(rightButton);
   }

   public boolean isModal() {
      return false;
   }

   public void drawItem(Graphics g, int index, int y, boolean active) {
   }

   public void onShow(int index) {
   }

   public void onPointer(int action, int x, int y) {
   }

   public void onKeyEvent(KeyInput event) {
      int key = event.getKey();
      if(key == 262144) {
         this.onButton(0);
      } else if(key == 524288) {
         this.onButton(1);
      }

   }

   public void onButton(int buttonId) {
      if(buttonId == 0) {
         this.openUrl("http://portal.example/gamecms/go/jpgd", true);
      } else {
         // quitRequested is set before exit, the same order openUrl uses.
         GameMain.quitRequested = true;
         Application.getInstance().exit();
      }

      TouchInput.getInstance().reset();
   }

   public void onClose() {
   }

   // opens the url on the platform and quits afterwards when exitAfterRequest is set
   public void openUrl(String url, boolean exitAfterRequest) {
      // What platformRequest returns is not used. On any exception nothing further happens.
      try {
         GameMain.midlet.platformRequest(url);
         if(exitAfterRequest) {
            GameMain.quitRequested = true;
            Application.getInstance().exit();
         }
      } catch (Exception e) {
      }

   }

   public void paintScreen(Graphics g) {
      GameUtils.fillColor(g, 0, 0, 176, 208, 0);
      // The logo is loaded on the first paint and kept for later frames.
      if(this.logo == null) {
         try {
            this.logo = ResourceLoader.loadImage("/res/logoPng.bin", 14);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // The shift binds after the subtraction, so this is (176 - width) / 2, centring the logo on
      // both axes.
      g.drawImage(this.logo, 176 - this.logo.getWidth() >> 1, 208 - this.logo.getHeight() >> 1, 0);

      for(int i = 0; i < links.length; ++i) {
         // Lines start at y 74 and step down by the font height.
         GameUtils.drawBorderedString(g, links[i], 88, 74 + i * TextLayout.fontHeight, Graphics.HCENTER | Graphics.TOP, 16777215, 0);
      }

      // Labels are anchored bottom-left and bottom-right, 8 pixels above the screen bottom.
      GameUtils.drawBorderedString(g, buttonLabels[0], 10, 200, Graphics.LEFT | Graphics.BOTTOM, 0, 16771377);
      GameUtils.drawBorderedString(g, buttonLabels[1], 166, 200, Graphics.RIGHT | Graphics.BOTTOM, 0, 16771377);
   }
}
