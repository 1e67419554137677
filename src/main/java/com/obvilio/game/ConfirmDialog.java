/*
 * Shows a modal yes/no box: paint layers the opener's background, the wrapped message box and then
 * the two corner buttons. Soft keys and taps both end in onButton, where id 0 means confirm and
 * any other id cancels.
 */
package com.obvilio.game;

import com.obvilio.gameUtil.GameUtils;

import javax.microedition.lcdui.Graphics;

import module.ekernel.input.KeyInput;
import module.ui.touch.TouchListener;
import module.ui.touch.TouchScreen;

/**
 * A question over its opener's background. The left soft key or the confirm button calls
 * onDialogConfirmed, the right soft key or the back button onDialogCancelled.
 */
public class ConfirmDialog extends TouchScreen implements TouchListener {
   private String message;
   private GameEventListener listener;

   public ConfirmDialog(String message, GameEventListener listener) {
      this.message = message;
      this.listener = listener;
      // Ids 0 and 1 are what onButton and drawItem test; confirm takes the bottom-left corner,
      // back the bottom-right.
      GameMain.addConfirmButton(0, this, this);
      GameMain.addBackButton(1, this, this);
   }

   public void paint(Graphics g) {
      this.listener.paintBackground(g);
      GameUtils.drawTextBox(g, this.message, 0);
      super.paint(g);
   }

   public void onKeyEvent(KeyInput event) {
      int key = event.getKey();
      if(key == 262144 || key == 524288) {
         // KeyInput keeps a key until it is cleared, so without this the same press would fire
         // again on the next tick.
         event.clear();
         this.onButton(key == 262144 ? 0 : 1);
      }

   }

   public void onButton(int id) {
      if(id == 0) {
         this.listener.onDialogConfirmed();
      } else {
         this.listener.onDialogCancelled();
      }

   }

   public void drawItem(Graphics g, int id, int y, boolean active) {
      if(id == 0) {
         GameMain.drawConfirmButton(g);
      } else {
         GameMain.drawBackButton(g);
      }

   }

   public void onShow(int id) {
   }

   public void onPointer(int action, int x, int y) {
   }

   public void onClose() {
   }

   public boolean isModal() {
      return true;
   }
}
