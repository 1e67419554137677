/*
 * Pause menu drawn over the game scene: six text rows plus a confirm button (id 20) and a back
 * button (id 21), all routed into onButton. Keys move selectedIndex and fire the highlighted row
 * through the same onButton path, so touch and keys share one set of actions. Rows that need a yes
 * or no answer push a ConfirmDialog with this as listener, and its callbacks read selectedIndex to
 * know which row asked. A MessageBox held in dialog blocks onButton until clearDialog drops it.
 */
package com.obvilio.menu;

import com.obvilio.game.GameMain;
import com.obvilio.game.GameEventListener;
import com.obvilio.game.ConfirmDialog;
import com.obvilio.gameUtil.GameUtils;
import com.obvilio.gameUtil.MenuListener;
import com.obvilio.gameUtil.MessageBox;
import com.obvilio.gameUtil.SaveManager;
import com.obvilio.gameUtil.TextLayout;

import javax.microedition.lcdui.Graphics;

import module.ekernel.container.ScreenManager;
import module.ekernel.input.KeyInput;
import module.ekernel.input.TouchInput;
import module.ui.touch.TouchButton;
import module.ui.touch.TouchListener;
import module.ui.touch.TouchScreen;

public class GameMenuScreen extends TouchScreen implements TouchListener, MenuListener, GameEventListener {
   /**
    * Row index equals button id and the switch case in onButton, so reordering labels changes
    * which action each row triggers.
    */
   private static final String[] itemLabels = new String[]{"继续游戏", "声音", "存档", "帮助", "返回主菜单", "退出游戏"};
   private TouchScreen parentScreen;
   private MessageBox dialog;
   private int menuHeight;
   private int menuTop;
   private int menuLeft;
   private int itemHeight;
   private int labelX;
   private int selectedIndex;
   private int panelTop;

   public GameMenuScreen(TouchScreen parentScreen) {
      // initLayout must run first: createItems takes every button bound from the layout fields.
      this.initLayout();
      this.createItems();
      this.parentScreen = parentScreen;
   }

   public void paint(Graphics g) {
      GameMain.paintGameScene(g);
      this.drawPanel(g);
      super.paint(g);
      if(this.dialog != null) {
         this.dialog.paint(g);
      }

   }

   public void onKeyEvent(KeyInput event) {
      switch(event.getKey()) {
      // Key code 4 moves the selection back one row and stops at row 0; unlike the title menu it
      // does not wrap, and key code 8 likewise stops at row 5.
      case 4:
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }

         KeyInput.getInstance().clear();
         break;
      case 8:
         ++this.selectedIndex;
         if(this.selectedIndex > itemLabels.length - 1) {
            this.selectedIndex = itemLabels.length - 1;
         }

         KeyInput.getInstance().clear();
         break;
      case 16:
      case 262144:
         this.onButton(this.selectedIndex);
         KeyInput.getInstance().clear();
         break;
      // Leaves the menu the same way row 0 does: the parent screen becomes current and the game
      // resumes.
      case 524288:
         ScreenManager.current = this.parentScreen;
         GameMain.getInstance().resume();
         KeyInput.getInstance().clear();
      }

   }

   private void initLayout() {
      this.labelX = 88;
      this.itemHeight = TextLayout.fontHeight + 3;
      // Centres the rows vertically in the 208-pixel screen, dropping the 3-pixel gap under the
      // last row. With fontHeight 12, itemHeight is 15 and menuTop is (208 - 90 - 3) / 2 = 57, so
      // panelTop is 52 and menuHeight 90 - 3 + 10 = 97.
      this.menuTop = (208 - this.itemHeight * itemLabels.length - 3) / 2;
      this.menuLeft = 0;
      this.panelTop = this.menuTop - 5;
      this.menuHeight = this.itemHeight * itemLabels.length - 3 + 10;
      this.selectedIndex = 0;
   }

   private void createItems() {
      for(int i = 0; i < itemLabels.length; ++i) {
         TouchButton menuItem = new TouchButton(i, this);
         menuItem.setBounds(this.menuLeft, this.menuTop + this.itemHeight * i, 176, this.itemHeight - 3);
         this.addButton(menuItem);
      }

      GameMain.addConfirmButton(20, this, this);
      GameMain.addBackButton(21, this, this);
   }

   private void drawPanel(Graphics g) {
      // Resets the clip to the full screen so a clip set earlier in the frame cannot cut the
      // panel, then fills it and draws three outlines, each inset one more pixel.
      g.setClip(0, 0, 176, 208);
      g.setColor(2444032);
      g.fillRect(this.menuLeft, this.panelTop, 175, this.menuHeight - 1);
      g.setColor(16579071);
      g.drawRect(this.menuLeft, this.panelTop, 175, this.menuHeight - 1);
      g.setColor(14803164);
      g.drawRect(this.menuLeft + 1, this.panelTop + 1, 173, this.menuHeight - 3);
      g.setColor(12434342);
      g.drawRect(this.menuLeft + 2, this.panelTop + 2, 171, this.menuHeight - 5);
   }

   public boolean isModal() {
      return false;
   }

   /**
    * The row's y is recomputed from index and the layout rather than taken from the y argument;
    * the selected row gets its own colour.
    */
   public void drawItem(Graphics g, int index, int y, boolean active) {
      if(this.selectedIndex == index) {
         g.setColor(16646144);
      } else {
         g.setColor(16711588);
      }

      if(index == 1) {
         if(GameUtils.isSoundOn()) {
            g.drawString(itemLabels[index] + "：开", this.labelX, this.menuTop + index * this.itemHeight, Graphics.HCENTER | Graphics.TOP);
         } else {
            g.drawString(itemLabels[index] + "：关", this.labelX, this.menuTop + index * this.itemHeight, Graphics.HCENTER | Graphics.TOP);
         }
      } else if(index == 20) {
         GameMain.drawConfirmButton(g);
      } else if(index == 21) {
         GameMain.drawBackButton(g);
      } else {
         g.drawString(itemLabels[index], this.labelX, this.menuTop + index * this.itemHeight, Graphics.HCENTER | Graphics.TOP);
      }

   }

   public void onShow(int index) {
   }

   public void onPointer(int action, int x, int y) {
   }

   public void onButton(int index) {
      // ignore input while a message box is open
      if(this.dialog != null) {
         return;
      }

      // The confirm button acts on the selected row.
      if(index == 20) {
         index = this.selectedIndex;
      }

      // Stored before the switch so a ConfirmDialog opened below can later tell from selectedIndex
      // which row it belongs to.
      this.selectedIndex = index;
      switch(index) {
      case 0:
         ScreenManager.current = this.parentScreen;
         GameMain.getInstance().resume();
         break;
      case 1:
         GameUtils.toggleSound();
         if(GameUtils.isSoundOn()) {
            GameUtils.playMusic(1, -1);
         } else {
            GameUtils.stopMusic();
         }
         break;
      case 2:
         // During the tutorial saving is refused with a message box, which then blocks further
         // input until cleared.
         if(GameMain.inTutorial) {
            this.dialog = new MessageBox(this);
            this.dialog.show("教程中不可使用存档功能", 0);
            break;
         }

         // An existing save in slot 0 is overwritten only after confirmation; onDialogConfirmed
         // then calls saveGame.
         if(SaveManager.hasSave(0)) {
            ScreenManager.current = new ConfirmDialog("是否覆盖存档？", this);
         } else {
            this.saveGame();
         }
         break;
      case 3:
         ScreenManager.current = new HelpScreen(0, this, false, true);
         break;
      case 4:
         ScreenManager.current = new ConfirmDialog("是否返回主菜单？", this);
         break;
      case 5:
         ScreenManager.current = new ConfirmDialog("是否退出游戏？", this);
         break;
      case 21:
         ScreenManager.current = this.parentScreen;
         GameMain.getInstance().resume();
      }

      TouchInput.getInstance().reset();
   }

   public void onClose() {
   }

   public void clearDialog() {
      this.dialog = null;
   }

   /**
    * Writes slot 0 and reports it in a message box; the box stays in dialog, drawn on top by
    * paint, until clearDialog is called.
    */
   private void saveGame() {
      SaveManager.save(0);
      this.dialog = new MessageBox(this);
      this.dialog.show("储存成功", 0);
   }

   public void onDialogCancelled() {
      ScreenManager.current = this;
   }

   /**
    * Only rows 2, 4 and 5 open a ConfirmDialog, so the final branch handles row 4: back to the
    * title screen with music track 0.
    */
   public void onDialogConfirmed() {
      if(this.selectedIndex == 2) {
         this.saveGame();
         ScreenManager.current = this;
      } else if(this.selectedIndex == 5) {
         ScreenManager.current = new PromoScreen();
         GameUtils.stopMusic();
      } else {
         ScreenManager.current = TitleScreen.getInstance();
         GameUtils.playMusic(0, -1);
      }

   }

   public void paintBackground(Graphics g) {
      GameMain.paintGameScene(g);
      this.drawPanel(g);
      super.paint(g);
   }
}
