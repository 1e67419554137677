/*
 * Singleton title screen that plays an intro once and then runs a carousel menu. paint branches on
 * state: in state 0 paintIntro steps phase through a fade, four title sprites falling and
 * bouncing, a slide-in and a rising board, and the last phase sets state 1 and creates the touch
 * buttons. In state 1 the left and right buttons wrap selectedIndex over seven entries, and the
 * centre button or keys run activateMenuItem. Choices that need an answer push a ConfirmDialog
 * whose callbacks branch on selectedIndex.
 */
package com.obvilio.menu;

import com.obvilio.game.GameMain;
import com.obvilio.game.GameEventListener;
import com.obvilio.game.ConfirmDialog;
import com.obvilio.gameUtil.GameUtils;
import com.obvilio.gameUtil.SaveManager;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import module.ekernel.animation.Animation;
import module.ekernel.container.Application;
import module.ekernel.container.ScreenManager;
import module.ekernel.input.KeyInput;
import module.ekernel.input.TouchInput;
import module.ekernel.sptset.nokiaimage.SpriteSet;
import module.ui.touch.TouchButton;
import module.ui.touch.TouchListener;
import module.ui.touch.TouchScreen;

public class TitleScreen extends TouchScreen implements TouchListener, GameEventListener {
   private int phase;
   private int slideX;
   private int boardY;
   private int menuY;
   private int leftButtonX;
   private int counter;
   private int centerWidth;
   private int buttonWidth;
   private int centerHeight;
   private int state;
   private boolean[] spriteDone;
   private int buttonHeight;
   private int centerX;
   private int rightArrowFrame;
   private int fadeAlpha;
   private int selectedIndex;
   private boolean[] spriteBounced;
   private int animFrame;
   /**
    * Sprite frame shown in the centre for each menu entry, indexed by selectedIndex 0 to 6.
    */
   private int[] menuSpriteIds = null;
   private int spriteY;
   private Animation animation;
   private int buttonRowY;
   private int rightButtonX;
   /**
    * Static so HelpScreen can draw it as its backdrop.
    */
   public static Image logoImage;
   private int spriteWidth;
   private int spriteHeight;
   private int leftArrowFrame;
   private static TitleScreen instance = null;
   private int spriteLeft;
   private SpriteSet sprites;
   /**
    * Per title sprite: 2 waiting, 0 falling, 1 rising.
    */
   private int[] spriteStates;
   private int[] spriteYs;

   private TitleScreen() {
      this.loadResources();
   }

   /**
    * Lazily creates the single instance; since state is kept, a later return to the title skips
    * the intro.
    */
   public static TitleScreen getInstance() {
      if(instance == null) {
         instance = new TitleScreen();
      }

      return instance;
   }

   private void loadResources() {
      try {
         logoImage = Image.createImage("/res/logo.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.sprites = SpriteSet.load("/res/spt.bin", 26, 1);
      this.animation = Animation.load("/res/ani.bin", 26, 1);
      this.spriteWidth = this.sprites.getFrameWidth(0);
      this.spriteHeight = this.sprites.getFrameHeight(0);
      // Centres four sprites side by side: a 40-pixel frame gives (176 - 160) / 2 = 8.
      this.spriteLeft = (176 - this.spriteWidth * 4) / 2;
      this.spriteY = 45;
      this.animFrame = 0;
      this.centerWidth = this.sprites.getFrameWidth(10);
      this.centerHeight = this.sprites.getFrameHeight(10);
      // The shift binds after the subtraction, so this is (176 - centerWidth) / 2.
      this.centerX = 176 - this.centerWidth >> 1;
      // The board starts below the screen by its own height and rises in phase 3; the menuY and
      // buttonRowY set here are replaced once it lands.
      this.boardY = 208 + this.sprites.getFrameHeight(17);
      this.menuY = this.boardY + 50;
      this.buttonWidth = this.sprites.getFrameWidth(9);
      this.buttonHeight = this.sprites.getFrameHeight(9);
      this.leftButtonX = this.centerX - this.buttonWidth - 5;
      this.rightButtonX = this.centerX + this.centerWidth + 5;
      this.buttonRowY = this.menuY - 2;
      this.selectedIndex = 0;
      this.leftArrowFrame = 9;
      this.rightArrowFrame = 9;
      this.fadeAlpha = 100;
      this.state = 0;
      this.phase = 0;
      this.spriteYs = new int[4];
      this.counter = 0;
      this.spriteStates = new int[4];
      this.spriteDone = new boolean[4];
      this.spriteBounced = new boolean[4];

      for(int i = 0; i < 4; ++i) {
         this.spriteYs[i] = -this.spriteHeight;
         this.spriteStates[i] = 2;
         this.spriteDone[i] = false;
         this.spriteBounced[i] = false;
      }

      this.slideX = this.sprites.getFrameWidth(4);
      this.menuSpriteIds = new int[7];
      this.menuSpriteIds[0] = 10;
      this.menuSpriteIds[1] = 11;
      this.menuSpriteIds[2] = 19;
      this.menuSpriteIds[3] = 12;
      this.menuSpriteIds[4] = 13;
      this.menuSpriteIds[5] = 14;
      this.menuSpriteIds[6] = 15;
   }

   /**
    * Called once, when the board lands, so the bounds use the final menuY and buttonRowY.
    */
   private void createButtons() {
      TouchButton leftButton = new TouchButton(0, this);
      leftButton.setBounds(this.leftButtonX, this.buttonRowY, this.buttonWidth, this.buttonHeight);
      this.addButton(leftButton);
      TouchButton rightButton = new TouchButton(1, this);
      rightButton.setBounds(this.rightButtonX, this.buttonRowY, this.buttonWidth, this.buttonHeight);
      this.addButton(rightButton);
      TouchButton centerItem = new TouchButton(2, this);
      centerItem.setBounds(this.centerX, this.menuY, this.centerWidth, this.centerHeight);
      this.addButton(centerItem);
   }

   public void paint(Graphics g) {
      switch(this.state) {
      case 0:
         this.paintIntro(g);
         break;
      case 1:
         this.paintMenu(g);
         this.sprites.draw(g, 171, this.spriteY + this.spriteHeight + 2, 4, 0, Graphics.TOP | Graphics.RIGHT);
         super.paint(g);
      }

   }

   private void paintIntro(Graphics g) {
      g.drawImage(logoImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      switch(this.phase) {
      case 0:
         // fade in from white
         GameUtils.setFadeColor(16777215, this.fadeAlpha);
         // fadeAlpha goes 100, 90, ... 0 and the phase advances at -10, so the fade lasts 11
         // frames; the fill uses the value set before the decrement.
         this.fadeAlpha -= 10;
         if(this.fadeAlpha < 0) {
            ++this.phase;
         }

         GameUtils.fillFade(g, 0, 0, 176, 208);
         break;
      case 1:
         // the four title sprites drop in one after another and bounce once
         if(this.counter++ % 7 == 0 && this.counter < 28) {
            this.spriteStates[this.counter / 7] = 0;
         }

         int i = 0;

         while(i < 4) {
            this.sprites.draw(g, this.spriteLeft + this.spriteWidth * i, this.spriteYs[i], i, 0);
            if(!this.spriteDone[i]) {
               if(this.spriteStates[i] == 0) {
                  // Falling moves 20 per frame; overshooting spriteY snaps to it, and the second
                  // landing finishes the sprite.
                  if(this.spriteYs[i] > this.spriteY) {
                     this.spriteYs[i] = this.spriteY;
                     if(this.spriteBounced[i]) {
                        this.spriteDone[i] = true;
                     } else {
                        this.spriteStates[i] = 1;
                     }
                  } else {
                     this.spriteYs[i] += 20;
                  }
               } else if(this.spriteStates[i] == 1) {
                  // The rise first reaches spriteY - 20; the next frame it is past spriteY - 5,
                  // snaps there, turns to falling and still takes this frame's 20, so it falls
                  // from spriteY - 25 and lands on the third frame after.
                  if(this.spriteYs[i] < this.spriteY - 5) {
                     this.spriteStates[i] = 0;
                     this.spriteBounced[i] = true;
                     this.spriteYs[i] = this.spriteY - 5;
                  }

                  this.spriteYs[i] -= 20;
               }
            }

            ++i;
         }

         // The animation starts once sprite 2 has landed; the phase ends when sprite 3, the last
         // released, has finished.
         if(this.spriteDone[2]) {
            this.paintAnimation(g);
         }

         if(this.spriteDone[3]) {
            ++this.phase;
         }
         break;
      case 2:
         // sprite 4 slides in from the right
         this.paintMenu(g);
         this.slideX -= 30;
         if(this.slideX < 0) {
            this.slideX = 0;
            ++this.phase;
         }

         this.sprites.draw(g, 171 + this.slideX, this.spriteY + this.spriteHeight + 2, 4, 0, Graphics.TOP | Graphics.RIGHT);
         break;
      case 3:
         // the menu board rises into place, then the menu becomes active
         this.boardY -= 34;
         if(this.boardY < 122) {
            this.boardY = 122;
            this.menuY = this.boardY + (this.sprites.getFrameHeight(17) - this.sprites.getFrameHeight(10)) * 2 / 3;
            this.buttonRowY = this.menuY - 2;
            this.state = 1;
            this.createButtons();
         }

         this.paintMenu(g);
         this.sprites.draw(g, 171 + this.slideX, this.spriteY + this.spriteHeight + 2, 4, 0, Graphics.TOP | Graphics.RIGHT);
      }

   }

   private void paintMenu(Graphics g) {
      g.drawImage(logoImage, 0, 0, Graphics.LEFT | Graphics.TOP);

      for(int i = 0; i < 4; ++i) {
         this.sprites.draw(g, this.spriteLeft + this.spriteWidth * i, this.spriteY, i, 0);
      }

      this.paintAnimation(g);
      this.sprites.draw(g, 88, this.boardY, 17, 0, Graphics.HCENTER | Graphics.TOP);
   }

   private void paintAnimation(Graphics g) {
      // Drawn just right of the second title sprite; the frame advances once per call and wraps to
      // 0 after the last frame of sequence 0.
      this.animation.draw(g, this.spriteLeft + this.spriteWidth + 25, this.spriteY, 0, this.animFrame, 0);
      ++this.animFrame;
      if(this.animFrame > this.animation.getFrameCount(0) - 1) {
         this.animFrame = 0;
      }

   }

   public void onKeyEvent(KeyInput event) {
      if(this.state == 1) {
         switch(event.getKey()) {
         // Keys are ignored during the intro. Key codes 1 and 2 step the carousel like the arrow
         // buttons, and key code 524288 just keeps this screen current.
         case 1:
            this.onButton(0);
            KeyInput.getInstance().clear();
            break;
         case 2:
            this.onButton(1);
            KeyInput.getInstance().clear();
            break;
         case 16:
         case 262144:
            this.activateMenuItem();
            KeyInput.getInstance().clear();
            break;
         case 524288:
            ScreenManager.current = this;
         }

      }
   }

   /**
    * Rows 0 and 1 both check slot 0 but differ in the default: row 0 offers loading a save and
    * otherwise starts a new game, row 1 continues a save and otherwise offers a new game. The
    * answers for both are resolved in onDialogConfirmed and onDialogCancelled.
    */
   private void activateMenuItem() {
      switch(this.selectedIndex) {
      case 0:
         if(SaveManager.hasSave(0)) {
            ScreenManager.current = new ConfirmDialog("是否读取存档？", this);
         } else {
            this.startNewGame();
         }
         break;
      case 1:
         if(SaveManager.hasSave(0)) {
            this.continueGame();
         } else {
            ScreenManager.current = new ConfirmDialog("暂无存档，是否进入新游戏？", this);
         }
         break;
      case 2:
         ScreenManager.current = new ConfirmDialog("是否进入更多游戏", this);
         break;
      case 3:
         GameUtils.toggleSound();
         if(GameUtils.isSoundOn()) {
            GameUtils.playMusic(0, -1);
         } else {
            GameUtils.stopMusic();
         }
         break;
      case 4:
         ScreenManager.current = new HelpScreen(0, this, true, true);
         break;
      case 5:
         ScreenManager.current = new HelpScreen(0, this, true, false);
         break;
      case 6:
         ScreenManager.current = new ConfirmDialog("是否退出游戏？", this);
      }

   }

   /**
    * Restores from slot 0 and clears inTutorial, whereas startNewGame sets it; loadedFromSave
    * marks the session as restored.
    */
   private void continueGame() {
      ScreenManager.current = GameMain.getInstance();
      GameMain.getInstance().resume();
      SaveManager.load(0);
      GameUtils.playMusic(1, -1);
      GameUtils.prepareGame();
      GameMain.gameRunning = true;
      GameMain.inTutorial = false;
      GameMain.loadedFromSave = true;
      GameMain.getInstance().restoreGame();
   }

   public void onClose() {
   }

   public boolean isModal() {
      return false;
   }

   public void drawItem(Graphics g, int itemIndex, int y, boolean active) {
      switch(itemIndex) {
      case 0:
         this.sprites.draw(g, this.leftButtonX, this.buttonRowY, this.leftArrowFrame, 0);
         // A pressed frame set in onButton is shown for one paint, then this resets it to 9.
         this.leftArrowFrame = 9;
         break;
      case 1:
         // The right arrow uses the same frame ids 9 and 18 as the left one; the id is passed with
         // its sign bit set and x is offset by one frame width.
         this.sprites.draw(g, this.rightButtonX + this.sprites.getFrameWidth(this.rightArrowFrame), this.buttonRowY, this.rightArrowFrame | Integer.MIN_VALUE, 0);
         this.rightArrowFrame = 9;
         break;
      case 2:
         this.sprites.draw(g, this.centerX, this.menuY, this.menuSpriteIds[this.selectedIndex], 0);
         // For the sound entry, frame 16 is drawn at centerX + 52 while sound is off.
         if(this.selectedIndex == 3 && !GameUtils.isSoundOn()) {
            this.sprites.draw(g, this.centerX + 52, this.menuY, 16, 0);
         }
      }

   }

   public void onShow(int itemIndex) {
   }

   public void onPointer(int action, int x, int y) {
   }

   public void onButton(int buttonId) {
      if(this.state == 1) {
         switch(buttonId) {
         case 0:
            // Left steps back and wraps from 0 to 6; right wraps from 6 to 0, covering the seven
            // menuSpriteIds.
            --this.selectedIndex;
            if(this.selectedIndex < 0) {
               this.selectedIndex = 6;
            }

            this.leftArrowFrame = 18;
            TouchInput.getInstance().reset();
            break;
         case 1:
            ++this.selectedIndex;
            if(this.selectedIndex > 6) {
               this.selectedIndex = 0;
            }

            this.rightArrowFrame = 18;
            TouchInput.getInstance().reset();
            break;
         case 2:
            this.activateMenuItem();
            TouchInput.getInstance().reset();
         }

         TouchInput.getInstance().reset();
      }
   }

   private void startNewGame() {
      ScreenManager.current = GameMain.getInstance();
      GameMain.getInstance().newGame();
      GameUtils.playMusic(1, -1);
      GameUtils.prepareGame();
      GameMain.gameRunning = true;
      GameMain.inTutorial = true;
   }

   /**
    * Only the load-save question from row 0 has a cancel action of its own, which is to start a
    * new game; the other dialogs just return here.
    */
   public void onDialogCancelled() {
      if(this.selectedIndex == 0) {
         this.startNewGame();
      } else {
         ScreenManager.current = this;
      }

   }

   /**
    * Confirmation per row: 6 quits via PromoScreen, 2 sends the platform request and stays, 0
    * loads the save, and the remaining case, row 1 with no save, starts a new game.
    */
   public void onDialogConfirmed() {
      if(this.selectedIndex == 6) {
         ScreenManager.current = new PromoScreen();
         GameUtils.stopMusic();
      } else if(this.selectedIndex == 2) {
         this.openUrl("http://portal.example/gamecms/go/jpgd", false);
         ScreenManager.current = this;
      } else if(this.selectedIndex == 0) {
         this.continueGame();
      } else {
         this.startNewGame();
      }

   }

   // opens the url on the platform and quits afterwards when exitAfterRequest is set
   public void openUrl(String url, boolean exitAfterRequest) {
      // An exception from platformRequest is ignored; the caller in this class then makes the
      // title screen current again.
      try {
         GameMain.midlet.platformRequest(url);
         if(exitAfterRequest) {
            GameMain.quitRequested = true;
            Application.getInstance().exit();
         }
      } catch (Exception e) {
      }

   }

   public void paintBackground(Graphics g) {
      this.paintMenu(g);
      this.sprites.draw(g, 171, this.spriteY + this.spriteHeight + 2, 4, 0, Graphics.TOP | Graphics.RIGHT);
      super.paint(g);
   }
}
