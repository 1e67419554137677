package module.ui.touch;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import module.ekernel.input.KeyInput;

/**
 * A screen with touch buttons. Subclasses paint themselves and call super.paint(g) to draw the
 * buttons.
 */
public abstract class TouchScreen {
   private Vector buttons = new Vector();

   public void addButton(TouchButton button) {
      this.buttons.addElement(button);
   }

   public void paint(Graphics g) {
      for(int i = 0; i < this.buttons.size(); ++i) {
         TouchButton button = (TouchButton)this.buttons.elementAt(i);
         button.listener.drawItem(g, button.id, button.y, true);
      }

   }

   /**
    * Calls onButton on the first button whose bounds hold the tap.
    */
   public void onTouch(int x, int y) {
      for(int i = 0; i < this.buttons.size(); ++i) {
         TouchButton button = (TouchButton)this.buttons.elementAt(i);
         if(x >= button.x && x < button.x + button.width && y >= button.y && y < button.y + button.height) {
            button.listener.onButton(button.id);
            return;
         }
      }

   }

   public abstract void onKeyEvent(KeyInput event);
}
