package module.ui.touch;

/**
 * A touch area of a TouchScreen; its listener draws it and is told when it is tapped.
 */
public class TouchButton {
   int id;
   TouchListener listener;
   int x;
   int y;
   int width;
   int height;

   public TouchButton(int id, TouchListener listener) {
      this.id = id;
      this.listener = listener;
   }

   public void setBounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }
}
