/*
 * Scrollable text panel for help (string entry 0) or about (entry 1) from /res/string.bin, drawn
 * over the title logo or the game scene. GameUtils.loadString fills the shared textInfo array,
 * from which the page count and page step are taken. Up and down buttons shift scrollOffset by one
 * page, drawText turns the offset into currentPage and learns from drawTextPage whether the end
 * was reached, and drawItem hides each arrow where it cannot move. Back returns to the parent
 * screen and resumes GameMain.
 */
package com.obvilio.menu;

import com.obvilio.game.GameMain;
import com.obvilio.gameUtil.GameUtils;

import javax.microedition.lcdui.Graphics;

import module.ekernel.container.ScreenManager;
import module.ekernel.input.KeyInput;
import module.ekernel.input.TouchInput;
import module.ui.touch.TouchButton;
import module.ui.touch.TouchListener;
import module.ui.touch.TouchScreen;

public class HelpScreen extends TouchScreen implements TouchListener {
   private int scrollOffset;
   private boolean withBackground;
   // layout values filled in by GameUtils.loadString
   private static int[] textInfo;
   private int panelX;
   private int panelY;
   private int panelHeight;
   private int currentPage = 1;
   private int pageCount;
   private String text;
   private boolean textAtEnd;
   private int buttonX;
   private int buttonTopY;
   private TouchScreen parentScreen;
   private int buttonHeight;
   private int buttonBottomY;
   private int titleY;
   private String title;
   private boolean showHelp;

   public HelpScreen(int type, TouchScreen parentScreen, boolean withBackground, boolean isHelp) {
      this.parentScreen = parentScreen;
      this.withBackground = withBackground;
      // Layout runs before createButtons because the button bounds come from it; the text is
      // loaded afterwards.
      this.initLayout();
      this.createButtons();
      this.showHelp = isHelp;
      if(isHelp) {
         this.loadHelp();
      } else {
         this.loadAbout();
      }

   }

   public void loadHelp() {
      textInfo = new int[5];
      this.title = "帮助";
      this.text = GameUtils.loadString("/res/string.bin", 0, textInfo);
      this.scrollOffset = 0;
      // Ceiling division of textInfo[0] by the page step textInfo[1]: for 23 and 10 it gives 1 +
      // 22 / 10 = 3 pages.
      this.pageCount = 1 + (textInfo[0] - 1) / textInfo[1];
   }

   public void loadAbout() {
      textInfo = new int[5];
      this.title = "关于";
      this.text = GameUtils.loadString("/res/string.bin", 1, textInfo);
      this.scrollOffset = 0;
      this.pageCount = 1 + (textInfo[0] - 1) / textInfo[1];
   }

   private void initLayout() {
      this.panelHeight = 208;
      this.panelY = (208 - this.panelHeight) / 2;
      this.panelX = 0;
      this.titleY = this.panelY + 8;
      // Centres the arrow buttons on frame 29's width; the down button sits 8 pixels above the
      // panel bottom, the up button on the title line.
      this.buttonX = (176 - GameMain.uiSprites.getFrameWidth(29)) / 2;
      this.buttonTopY = this.titleY;
      this.buttonHeight = GameMain.uiSprites.getFrameHeight(29);
      this.buttonBottomY = this.panelY + this.panelHeight - this.buttonHeight - 8;
   }

   protected void createButtons() {
      TouchButton upArrow = new TouchButton(0, this);
      upArrow.setBounds(this.buttonX, this.buttonTopY, 20, this.buttonHeight);
      this.addButton(upArrow);
      TouchButton downArrow = new TouchButton(1, this);
      downArrow.setBounds(this.buttonX, this.buttonBottomY, 20, this.buttonHeight);
      this.addButton(downArrow);
      GameMain.addBackButton(2, this, this);
   }

   public void paint(Graphics g) {
      if(this.withBackground) {
         g.drawImage(TitleScreen.logoImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      } else {
         GameMain.paintGameScene(g);
      }

      this.drawPanel(g);
      this.drawText(g);
      super.paint(g);
   }

   private void drawPanel(Graphics g) {
      g.setClip(0, 0, 176, 208);
      g.setColor(2444032);
      g.fillRect(this.panelX, this.panelY, 175, this.panelHeight - 1);
      g.setColor(16579071);
      g.drawRect(this.panelX, this.panelY, 175, this.panelHeight - 1);
      g.setColor(14803164);
      g.drawRect(this.panelX + 1, this.panelY + 1, 173, this.panelHeight - 3);
      g.setColor(12434342);
      g.drawRect(this.panelX + 2, this.panelY + 2, 171, this.panelHeight - 5);
   }

   public final void drawText(Graphics g) {
      // currentPage is only derived when the text exceeds one page, otherwise it stays 1. With a
      // step of 10 and scrollOffset 20 it is 20 / 10 + 1 = 3.
      if(textInfo[0] > textInfo[1]) {
         this.currentPage = this.scrollOffset / textInfo[1] + 1;
      }

      // The title is shown on the first page only.
      if(this.currentPage == 1) {
         g.setColor(16711588);
         g.drawString(this.title, 88, this.titleY, Graphics.HCENTER | Graphics.TOP);
      }

      g.setColor(16711588);
      int startY = textInfo[3];
      // textAtEnd, returned by drawTextPage, is what stops onButton from scrolling further down.
      this.textAtEnd = GameUtils.drawTextPage(g, this.text, this.scrollOffset, textInfo[1], 88, startY, textInfo[4], Graphics.HCENTER | Graphics.TOP);
   }

   public void onKeyEvent(KeyInput event) {
      switch(event.getKey()) {
      case 4:
         this.onButton(0);
         KeyInput.getInstance().clear();
         break;
      case 8:
         this.onButton(1);
         KeyInput.getInstance().clear();
         break;
      case 524288:
         this.onButton(2);
         KeyInput.getInstance().clear();
      }

   }

   public boolean isModal() {
      return false;
   }

   public void drawItem(Graphics g, int itemIndex, int y, boolean active) {
      if(itemIndex == 0) {
         // The up arrow is hidden on page 1 and the down arrow on the last page, while their hit
         // areas stay registered.
         if(this.currentPage != 1) {
            GameMain.uiSprites.draw(g, this.buttonX, this.buttonTopY, 30, 0);
         }
      } else if(itemIndex == 1) {
         if(this.pageCount != this.currentPage) {
            GameMain.uiSprites.draw(g, this.buttonX, this.buttonBottomY, 29, 0);
         }
      } else if(itemIndex == 2) {
         GameMain.drawBackButton(g);
      }

   }

   public void onShow(int itemIndex) {
   }

   public void onPointer(int action, int x, int y) {
   }

   public void onButton(int buttonId) {
      if(buttonId == 0) {
         // Up moves back one page only while the offset is positive.
         if(this.scrollOffset > 0) {
            this.scrollOffset -= textInfo[1];
         }
      } else if(buttonId == 1) {
         // Down relies on textAtEnd from the last paint, so it reflects the page last drawn.
         if(!this.textAtEnd) {
            this.scrollOffset += textInfo[1];
         }
      } else if(buttonId == 2) {
         ScreenManager.current = this.parentScreen;
         // GameMain is resumed on exit whichever screen is the parent.
         GameMain.getInstance().resume();
      }

      TouchInput.getInstance().reset();
   }

   public void onClose() {
   }
}
