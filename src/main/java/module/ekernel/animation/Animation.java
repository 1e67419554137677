/*
 * Reads a SpriteSet and its frame sequences from one stream, then draws a step of a sequence by
 * passing the frame index stored there to the SpriteSet. Sequences index from 0, and a step runs
 * from 0 to getFrameCount(sequence) - 1.
 */
package module.ekernel.animation;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import module.ekernel.sptset.nokiaimage.SpriteSet;

/**
 * A SpriteSet resource followed by its sequences: a short count, then for each sequence a short
 * length and that many frame indices as shorts.
 */
public class Animation {
   private SpriteSet sprites;
   private short[][] sequences;

   private Animation(DataInputStream in, int frameCount, int imageCount) throws IOException {
      this.sprites = new SpriteSet(in, frameCount, imageCount);
      // The sequence table follows the sprite data in the stream, so frameCount and imageCount
      // must match the resource or the counts are read from the wrong bytes.
      this.sequences = new short[in.readShort()][];
      for(int i = 0; i < this.sequences.length; ++i) {
         this.sequences[i] = new short[in.readShort()];
         for(int j = 0; j < this.sequences[i].length; ++j) {
            this.sequences[i][j] = in.readShort();
         }
      }

   }

   public static Animation load(String path, int frameCount, int imageCount) {
      try {
         return new Animation(new DataInputStream(Animation.class.getResourceAsStream(path)), frameCount, imageCount);
      } catch (IOException e) {
         throw new RuntimeException(path);
      }
   }

   public int getFrameCount(int sequence) {
      return this.sequences[sequence].length;
   }

   public void draw(Graphics g, int x, int y, int sequence, int frame, int image) {
      this.sprites.draw(g, x, y, this.sequences[sequence][frame], image);
   }
}
