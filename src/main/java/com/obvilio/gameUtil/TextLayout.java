package com.obvilio.gameUtil;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Line breaking in the default font, the one the screens draw with.
 */
public class TextLayout {
   public static int fontHeight = Font.getDefaultFont().getHeight();

   /**
    * Breaks the text at each '\n' and before a character that would make the line wider than width.
    */
   public static Vector wrap(String text, int width) {
      Font font = Font.getDefaultFont();
      Vector lines = new Vector();
      int start = 0;

      for(int i = 0; i < text.length(); ++i) {
         if(text.charAt(i) == '\n') {
            lines.addElement(text.substring(start, i));
            start = i + 1;
         } else if(i > start && font.substringWidth(text, start, i + 1 - start) > width) {
            lines.addElement(text.substring(start, i));
            start = i;
         }
      }

      lines.addElement(text.substring(start));
      return lines;
   }
}
