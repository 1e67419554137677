package module.ekernel.sptset.nokiaimage;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frames cut from images. The resource holds each frame's x, y, width and height as shorts, then
 * each image as an int length and its PNG data.
 */
public class SpriteSet {
   private short[] frames;
   private Image[] images;

   public SpriteSet(DataInputStream in, int frameCount, int imageCount) throws IOException {
      this.frames = new short[frameCount * 4];
      for(int i = 0; i < this.frames.length; ++i) {
         this.frames[i] = in.readShort();
      }

      this.images = new Image[imageCount];
      for(int i = 0; i < imageCount; ++i) {
         byte[] png = new byte[in.readInt()];
         in.readFully(png);
         this.images[i] = Image.createImage(png, 0, png.length);
      }

   }

   public static SpriteSet load(String path, int frameCount, int imageCount) {
      try {
         return new SpriteSet(new DataInputStream(SpriteSet.class.getResourceAsStream(path)), frameCount, imageCount);
      } catch (IOException e) {
         throw new RuntimeException(path);
      }
   }

   public int getFrameWidth(int frame) {
      return this.frames[frame * 4 + 2];
   }

   public int getFrameHeight(int frame) {
      return this.frames[frame * 4 + 3];
   }

   public void draw(Graphics g, int x, int y, int frame, int image) {
      this.draw(g, x, y, frame, image, Graphics.TOP | Graphics.LEFT);
   }

   /**
    * A frame with bit 31 set is drawn mirrored left to right about x: with a LEFT anchor it reaches
    * left from x.
    */
   public void draw(Graphics g, int x, int y, int frame, int image, int anchor) {
      int transform = Sprite.TRANS_NONE;
      if(frame < 0) {
         frame &= Integer.MAX_VALUE;
         transform = Sprite.TRANS_MIRROR;
         if((anchor & (Graphics.LEFT | Graphics.RIGHT)) != 0) {
            anchor ^= Graphics.LEFT | Graphics.RIGHT;
         }
      }

      int i = frame * 4;
      g.drawRegion(this.images[image], this.frames[i], this.frames[i + 1], this.frames[i + 2], this.frames[i + 3], transform, x, y, anchor);
   }
}
