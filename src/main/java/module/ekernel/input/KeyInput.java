package module.ekernel.input;

import javax.microedition.lcdui.Canvas;

/**
 * The last key pressed, as the bit the screens test, pending until a screen calls clear().
 */
public class KeyInput {
   private static KeyInput instance = null;
   private int key;

   public static KeyInput getInstance() {
      if(instance == null) {
         instance = new KeyInput();
      }

      return instance;
   }

   public int getKey() {
      return this.key;
   }

   public void clear() {
      this.key = 0;
   }

   /**
    * Key codes -6 and -7 are the left and right soft keys; other keys count by their game action.
    */
   public void press(int keyCode, int gameAction) {
      if(keyCode == -6) {
         this.key = 262144;
      } else if(keyCode == -7) {
         this.key = 524288;
      } else {
         switch(gameAction) {
         case Canvas.LEFT:
            this.key = 1;
            break;
         case Canvas.RIGHT:
            this.key = 2;
            break;
         case Canvas.UP:
            this.key = 4;
            break;
         case Canvas.DOWN:
            this.key = 8;
            break;
         case Canvas.FIRE:
            this.key = 16;
         }
      }

   }
}
