package ae;

import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

/** The 256 shades of green that the plasma values index, rotated to animate it */
public class PaletteGreen {

  private int colors[] = new int[256];  // RGB entries
  private IndexColorModel colorModel;

  public PaletteGreen() {
    for (int i=0; i<256; i++) {
      // up then down, so the last entry meets the first and rotating shows no seam
      int g = i < 128 ? i * 2 : (255 - i) * 2 + 1;
      colors[i] = (g / 4 << 16) | (g << 8) | g / 4;
      }
    setColorModel();
    }

  public ColorModel getColorModel() { return colorModel; }

  // shift the entries by n, wrapping at 256
  public void rotate(int n) {
    int old[] = colors.clone();
    for (int i=0; i<256; i++)
          colors[i] = old[Math.floorMod(i + n, 256)];
    }

  public void setColorModel() {
    colorModel = new IndexColorModel(8, 256, colors, 0, false, -1, DataBuffer.TYPE_BYTE);
    }
  }
