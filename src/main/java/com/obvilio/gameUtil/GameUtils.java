package com.obvilio.gameUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import module.ekernel.input.KeyInput;
import module.ekernel.input.TouchInput;

public class GameUtils {
   /**
    * Text lines are broken to this width, inside the 176 px screen.
    */
   private static final int TEXT_WIDTH = 160;
   private static int fadeColor;
   private static boolean soundOn = true;
   private static Player player;
   /**
    * The track playing, -1 when none is.
    */
   public static int music = -1;

   /**
    * alpha is in percent; below 0 the fade is clear.
    */
   public static void setFadeColor(int rgb, int alpha) {
      fadeColor = Math.max(alpha, 0) * 255 / 100 << 24 | rgb;
   }

   public static void fillFade(Graphics g, int x, int y, int w, int h) {
      int[] pixels = new int[w * h];
      for(int i = 0; i < pixels.length; ++i) {
         pixels[i] = fadeColor;
      }

      g.drawImage(Image.createRGBImage(pixels, w, h, true), x, y, Graphics.TOP | Graphics.LEFT);
   }

   public static void fillColor(Graphics g, int x, int y, int w, int h, int rgb) {
      g.setColor(rgb);
      g.fillRect(x, y, w, h);
   }

   public static void drawBorderedString(Graphics g, String text, int x, int y, int anchor, int textColor, int borderColor) {
      g.setColor(borderColor);
      g.drawString(text, x - 1, y, anchor);
      g.drawString(text, x + 1, y, anchor);
      g.drawString(text, x, y - 1, anchor);
      g.drawString(text, x, y + 1, anchor);
      g.setColor(textColor);
      g.drawString(text, x, y, anchor);
   }

   /**
    * Returns text number index of the resource, a run of strings as DataOutput.writeUTF writes
    * them, and fills info with HelpScreen's layout: [0] the text's lines, [1] lines per page,
    * [3] the y of the first line below the title, [4] the line height.
    */
   public static String loadString(String path, int index, int[] info) {
      String text = "";
      try {
         DataInputStream in = new DataInputStream(GameUtils.class.getResourceAsStream(path));
         for(int i = 0; i <= index; ++i) {
            text = in.readUTF();
         }

         in.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      info[4] = TextLayout.fontHeight + 2;
      info[3] = 12 + TextLayout.fontHeight;
      // The page ends above the down arrow and the back label.
      info[1] = (186 - info[3]) / info[4];
      info[0] = TextLayout.wrap(text, TEXT_WIDTH).size();
      return text;
   }

   /**
    * Draws lineCount lines of the wrapped text from firstLine on, lineHeight apart, and returns true
    * when the text's last line is among them.
    */
   public static boolean drawTextPage(Graphics g, String text, int firstLine, int lineCount, int x, int y, int lineHeight, int anchor) {
      Vector lines = TextLayout.wrap(text, TEXT_WIDTH);
      for(int i = firstLine; i < firstLine + lineCount && i < lines.size(); ++i) {
         g.drawString((String)lines.elementAt(i), x, y + (i - firstLine) * lineHeight, anchor);
      }

      return firstLine + lineCount >= lines.size();
   }

   /**
    * Draws the text wrapped in a box in the middle of the screen, moved down by offsetY.
    */
   public static void drawTextBox(Graphics g, String text, int offsetY) {
      int lineHeight = TextLayout.fontHeight + 2;
      int lineCount = TextLayout.wrap(text, TEXT_WIDTH).size();
      int height = lineCount * lineHeight + 10;
      int top = (208 - height) / 2 + offsetY;
      fillColor(g, 4, top, 168, height, 2444032);
      g.setColor(16579071);
      g.drawRect(4, top, 167, height - 1);
      g.setColor(16711588);
      drawTextPage(g, text, 0, lineCount, 88, top + 5, lineHeight, Graphics.HCENTER | Graphics.TOP);
   }

   public static void toggleSound() {
      soundOn = !soundOn;
   }

   public static boolean isSoundOn() {
      return soundOn;
   }

   /**
    * Plays track index, in place of any track playing, while sound is on.
    */
   public static void playMusic(int index, int loopCount) {
      if(!soundOn) {
         return;
      }

      stopMusic();
      try {
         player = Manager.createPlayer(GameUtils.class.getResourceAsStream("/res/music" + index + ".mid"), "audio/midi");
         player.setLoopCount(loopCount);
         player.start();
         music = index;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void stopMusic() {
      if(player != null) {
         player.close();
         player = null;
      }

      music = -1;
   }

   /**
    * Drops any key or tap still pending from the menus.
    */
   public static void prepareGame() {
      KeyInput.getInstance().clear();
      TouchInput.getInstance().reset();
   }
}
