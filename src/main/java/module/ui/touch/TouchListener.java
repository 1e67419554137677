package module.ui.touch;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a screen's buttons and acts when one is tapped.
 */
public interface TouchListener {
   void drawItem(Graphics g, int id, int y, boolean active);

   void onShow(int id);

   void onPointer(int action, int x, int y);

   void onButton(int id);

   void onClose();

   boolean isModal();
}
