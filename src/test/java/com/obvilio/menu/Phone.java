package com.obvilio.menu;

import com.obvilio.game.GameMain;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import module.ekernel.container.Application;
import module.ekernel.container.ScreenManager;

/**
 * The game as MicroEmulator runs it headless in this JVM (surefire gives each test class its own).
 * Each test holds the game loop and runs frames itself; keys and taps go in through the emulator.
 */
public class Phone {
   public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
   /** What the MIDlet asked the platform to open. */
   public static final Vector<String> requests = new Vector<String>();
   /** Colours of the placeholder art. */
   public static final int BOARD = 0x604020, ARROW = 0xFFFFFF, ARROW_PRESSED = 0xFF8000, SOUND_OFF = 0xE00000, HELP_ARROW = 0xFFFF80;
   public static final int[] ITEMS = {0x2060A0, 0x20A060, 0xA0A020, 0xA02060, 0x6020A0, 0xA06020, 0x20A0A0};
   private static boolean started;

   /** Holds the loop for the test, starting the MIDlet first if need be. */
   public static TestRule game() {
      return (base, description) -> new Statement() {
         public void evaluate() throws Throwable {
            if(!started) {
               started = true;
               Message.addListener((level, title, text, e) -> requests.add(text));
               Headless.main(new String[]{"--appclassloader", "system", "com.obvilio.game.GameMIDlet"});
               while(!Application.getInstance().isShown() || screen() == null) {
                  Thread.sleep(10);
               }
            }

            synchronized(Application.getInstance()) {
               base.evaluate();
            }
         }
      };
   }

   public static void frames(int count) {
      for(int i = 0; i < count; ++i) {
         Application.getInstance().tick();
      }
   }

   public static void press(int keyCode) {
      display().keyPressed(keyCode);
      deliver();
   }

   public static void tap(int x, int y) {
      display().pointerPressed(x, y);
      deliver();
   }

   /** Lets the emulator's event thread hand the input to the canvas, then runs a frame. */
   private static void deliver() {
      Application.getInstance().repaint();
      Application.getInstance().serviceRepaints();
      frames(1);
   }

   private static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess(GameMain.midlet).getDisplayAccess();
   }

   /** The emulator's screen, null until it has shown a frame. */
   private static MutableImage screen() {
      return ((J2SEDeviceDisplay)DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
   }

   /** The colour shown at x, y after the last frame. */
   public static int pixel(int x, int y) {
      int[] rgb = new int[1];
      screen().getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xFFFFFF;
   }

   /** Runs the intro until the board reaches y 122, where the menu starts, and draws the menu. */
   private static void toTitleMenu() {
      for(int i = 0; i < 200 && pixel(88, 122) != BOARD; ++i) {
         frames(1);
      }

      frames(1);
   }

   /** Shows the title menu, with no save in slot 0. */
   public static void titleMenuWithoutSave() {
      try {
         RecordStore.deleteRecordStore("save0");
      } catch (RecordStoreException e) {
      }

      ScreenManager.current = TitleScreen.getInstance();
      toTitleMenu();
   }

   /** The title menu's item at its centre, as its colour's index in ITEMS. */
   public static int titleItem() {
      int colour = pixel(60, 170);
      for(int i = 0; i < ITEMS.length; ++i) {
         if(ITEMS[i] == colour) {
            return i;
         }
      }
      return -1;
   }

   public static void selectTitleItem(int item) {
      for(int i = 0; i < 7 && titleItem() != item; ++i) {
         press(RIGHT);
      }
   }
}
