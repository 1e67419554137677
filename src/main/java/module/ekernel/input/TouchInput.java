/*
 * Holds one pending tap: press stores where it was and sets pressed, Application clears it before
 * handing it on, and a newer tap replaces one not yet handled.
 */
package module.ekernel.input;

/**
 * The last tap on the canvas, pending until reset.
 */
public class TouchInput {
   private static TouchInput instance = null;
   public boolean pressed;
   public int x;
   public int y;

   public static TouchInput getInstance() {
      if(instance == null) {
         instance = new TouchInput();
      }

      return instance;
   }

   public void press(int x, int y) {
      this.x = x;
      this.y = y;
      this.pressed = true;
   }

   public void reset() {
      this.pressed = false;
   }
}
