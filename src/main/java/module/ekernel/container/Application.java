package module.ekernel.container;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import module.ekernel.input.KeyInput;
import module.ekernel.input.TouchInput;

/**
 * The full-screen canvas and its loop. Each tick hands the pending key and tap to
 * ScreenManager.current, then paints it.
 */
public class Application extends Canvas implements Runnable {
   private static Application instance = null;
   private MIDlet midlet;
   private boolean running;

   private Application() {
      this.setFullScreenMode(true);
   }

   public static Application getInstance() {
      if(instance == null) {
         instance = new Application();
      }

      return instance;
   }

   public void start(MIDlet midlet) {
      this.midlet = midlet;
      this.running = true;
      Display.getDisplay(midlet).setCurrent(this);
      new Thread(this).start();
   }

   public void exit() {
      this.running = false;
      this.midlet.notifyDestroyed();
   }

   public void run() {
      while(this.running) {
         this.tick();

         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {
         }
      }

   }

   /**
    * One frame. Synchronized so that one frame runs at a time.
    */
   public synchronized void tick() {
      KeyInput keys = KeyInput.getInstance();
      if(keys.getKey() != 0) {
         ScreenManager.current.onKeyEvent(keys);
      }

      // A tap is handed on once, whether or not it hits a button.
      TouchInput touch = TouchInput.getInstance();
      if(touch.pressed) {
         touch.reset();
         ScreenManager.current.onTouch(touch.x, touch.y);
      }

      // After exit the display is gone and would never service a repaint.
      if(this.running) {
         this.repaint();
         this.serviceRepaints();
      }
   }

   /**
    * The screens draw 176 x 208; the rest of the canvas stays black.
    */
   protected void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      ScreenManager.current.paint(g);
   }

   protected void keyPressed(int keyCode) {
      KeyInput.getInstance().press(keyCode, this.getGameAction(keyCode));
   }

   protected void pointerPressed(int x, int y) {
      TouchInput.getInstance().press(x, y);
   }
}
