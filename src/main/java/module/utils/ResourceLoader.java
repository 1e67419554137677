package module.utils;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResourceLoader {
   /**
    * Returns the image whose PNG data starts at offset in the resource.
    */
   public static Image loadImage(String path, int offset) throws IOException {
      DataInputStream in = new DataInputStream(ResourceLoader.class.getResourceAsStream(path));
      in.readFully(new byte[offset]);
      Image image = Image.createImage(in);
      in.close();
      return image;
   }
}
