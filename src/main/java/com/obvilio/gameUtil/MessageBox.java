package com.obvilio.gameUtil;

import javax.microedition.lcdui.Graphics;

/**
 * A message over the screen that closes itself after 15 paints and then calls clearDialog.
 */
public class MessageBox {
   private MenuListener listener;
   private String text;
   private int offsetY;
   private int paintsLeft;

   public MessageBox(MenuListener listener) {
      this.listener = listener;
   }

   /**
    * offsetY moves the box down from the centre of the screen.
    */
   public void show(String text, int offsetY) {
      this.text = text;
      this.offsetY = offsetY;
      this.paintsLeft = 15;
   }

   public void paint(Graphics g) {
      GameUtils.drawTextBox(g, this.text, this.offsetY);
      if(--this.paintsLeft == 0) {
         this.listener.clearDialog();
      }

   }
}
