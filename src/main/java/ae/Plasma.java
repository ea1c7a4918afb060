/*
 * Builds a fractal field of palette indices once by midpoint displacement, then animates it by
 * changing the palette. A background thread calls repaint in a loop while isRunning is set. Each
 * paint wraps destPixels in an image that uses the palette's current color model, draws text over
 * it into an off-screen buffer, shows that buffer, advances the palette and sleeps 50 ms. start,
 * stop and errors share the isRunning flag, and initOk keeps the pixel field from being rebuilt on
 * a restart.
 */
package ae;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;

public class Plasma extends Canvas {

  PlasmaThread thrPlasma;
  Image imagePlasma;        // off screen bitmap
  Image imageOffScreen;     // double buffer for flickering
  Image imageAuthor;
  String version = "2009.0", release = "";
  int width = 420, height = 300;  // size of the plasma

  private static final int TILEX = 1;
  private static final int TILEY = 1;

  private int destPixels[]; // holds the virtual image of the plasma

  private int countPixels;

  PaletteGreen palette = new PaletteGreen();

  void debug(String s) { System.out.println(s); }

  boolean initOk = false;

  public void plasmaInit() {
    Dimension dim = getSize();
    init(dim.width, dim.height);
    }

  public void init(int w, int h) {
    // The w and h arguments are ignored, because drawBackground uses the width and height fields.
    if (initOk) return;  // init only once
    drawBackground();
    initOk = true;
    }

  ////// Plasma function

  private void drawBackground() {
    // INIT variables
    countPixels = width * height;
    destPixels = new int[countPixels];
    for (int i=0; i<countPixels; i++)
          destPixels[i] = 0;

    // Set the nuclear corners
    destPixels[0] = 128;
    // With a 420 by 300 field the four corners are at indices 0, 419, 125580 and 125999. Their
    // value 128 is nonzero, so calcPoints treats them as already filled.
    destPixels[width - 1] = 128;
    destPixels[width * (height - 1)] = 128;
    destPixels[width * (height - 1) + width-1] = 128;

    // and recurse
    calcPoints(0, 0, width-1, height-1, destPixels[0], destPixels[width-1], destPixels[width*(height-1)], destPixels[height*width-1]);
    }

  private void calcPoints(int x1, int y1, int x4, int y4, int l1, int l2, int l3, int l4) {
    // Recursion ends once the square spans at most one pixel in each direction.
    if ((x1 + 1 >= x4) && (y1 + 1 >= y4))
          return;

    // Shift binds more loosely than minus, so this is half the span. For x 0..419 and y 0..299
    // this gives w1=209 and h1=149, which places the midpoints at (209,0), (0,149), (419,149),
    // (209,299) and the centre at (209,149).
    int w1 = x4-x1 >> 1;
    int h1 = y4-y1 >> 1;

    // And now for the destPixels - conditionally deviated
    int m1, m2, m3, m4, m5;

    // Fill line if required
    if (destPixels[x1 + w1+ width * y1] == 0) {
          m1 = deviate(l1, l2, w1);
          destPixels[x1 + w1 + width * y1] = m1;
          }
    else m1 = destPixels[x1 + w1 + (width * y1)];

    if (destPixels[x1 + width * (y1 + h1)] == 0) {
          m2 = deviate(l1, l3, h1);
          destPixels[x1  + width * (y1 + h1)] = m2;
          }
    else m2 = destPixels[x1  + (width * (y1 + h1))];

    // fill line if required
    if (destPixels[x4 + width * (y1 + h1)] == 0) {
          m3 = deviate(l2, l4, h1);
          destPixels[x4 + width * (y1 + h1)] = m3;
          }
    else m3 = destPixels[x4 + (width * (y1 + h1))];

    // fill line if required
    if (destPixels[x1 + w1 + width * y4] == 0) {
          m4 = deviate(l3, l4, w1);
          destPixels[x1 + w1 + width * y4 ] = m4;
          }
    else m4 = destPixels[x1 + w1 + (width * y4)];

    // and this is the center. fill it if required
    if (destPixels[x1 + w1 + width * (y1+h1)] == 0) {
          // The centre is displaced from the top and bottom midpoints by the vertical half-span. A
          // zero pixel means unfilled, so an edge point shared with a neighbouring square is
          // reused instead of being randomized again.
          m5 = deviate(m1, m4, h1);
          destPixels[x1 + w1 + width * (y1 + h1)] = m5;
          }
    else m5 = destPixels[x1 + w1 + (width * (y1 + h1))];

    // Do all four quadrants
    calcPoints(x1, y1, x1+w1, y1+h1, l1, m1, m2, m5);
    calcPoints(x1 + w1, y1, x4, y1 + h1, m1, l2, m5, m3);
    calcPoints(x1, y1 + h1, x1 + w1, y4, m2, m5, l3, m4);
    calcPoints(x1 + w1, y1 + h1, x4, y4, m5, m3, m4, l4);
    }

  private int deviate(int l1, int l2, int dist) {
    int diff = Math.abs(l2-l1);
    int avg = (l1+l2) / 2;
    // The result is avg plus a random value in [0, dist) minus dist*avg/255. For l1=l2=128 and
    // dist=209 the offset is -104, so l3 falls in the range 24..232.
    int offset = -dist * avg / 255;
    diff = (int)(dist * Math.random()) + offset;
    int l3 = avg + diff;
    // Out-of-range values are mirrored back into 0..255, so 300 becomes 210 and -5 becomes 5.
    if (l3 < 0)
          l3 = -l3;
    else if (l3 > 255)
          l3 = 510 - l3;
    return l3;
    }

  public void makeText(Graphics g) {
    Dimension d = getSize();
    int w = d.width;
    int h = d.height;

    int sx = 54;
    int sy = 78;

    // SOFT: Advanced-Explorer
    Font sfont = new Font("Dialog", Font.PLAIN, 40);
    FontMetrics fm = getFontMetrics(sfont);
    String ae1 = "Advanced Explorer";

    g.setFont(sfont);
    g.setColor(Color.black);
    g.drawString(ae1, 46, 72);
    
    g.setColor(Color.green.darker());
    g.drawString(ae1, 44, 70);

    // web site
    String scriptol = "www.site.example";
    sfont = new Font("Dialog", Font.BOLD, 22);
    fm = getFontMetrics(sfont);
    g.setFont(sfont);
    g.setColor(Color.black);
    g.drawString(scriptol, 116, 130);
    
    g.setFont(new Font("Dialog", Font.BOLD, 14));
    
    // Version title
    int x = (w - version.length()*8 + 16) / 2;
    g.drawString(version, x+8, h - 64);

    // Not for sale
    String free = "Freeware";
    x = (w - (free.length()*8)) / 2;
    g.drawString(free, x, h - 34);  // centre text horizontally
    
    // black frame around whole window
    g.setColor(Color.black);
    g.drawRect(0, 0, w - 1, h - 1);
    }

  // make the plasma image,
  // draw it with the text into the off screen image
  public void makeScreen() {
    try {
      // A new buffer is created on every frame. If the canvas cannot create an image yet, the
      // failure is printed and the frame is skipped.
      imageOffScreen = createImage(width, height);
      Graphics g = imageOffScreen.getGraphics();

      makePlasma();
      g.drawImage(imagePlasma, 0, 0, this);
      makeText(g);
      g.dispose();
      }
    catch(Exception e) { System.out.println(e); }
    }

  public void update(Graphics g) { paint(g); }

  // paint the screen
  public void paint(Graphics g) {
    try {
      makeScreen();
      // destPixels never changes after init, so the palette changes below are the only source of
      // the animation.
      if (imageOffScreen == null || palette == null) return;
      for (int i=0; i<TILEX; i++)
            for (int j=0; j<TILEY; j++)
                  g.drawImage(imageOffScreen, i * width, j * height, this);
      palette.rotate(4);
      palette.setColorModel();
      // The sleep runs inside paint and sets the frame pace, because the thread's repaint requests
      // have no delay of their own.
      Thread.sleep(50);
      }
    catch(InterruptedException e) {
      System.out.println("InterruptedException: " + e);
      // An interrupt ends the repaint loop through the shared flag.
      isRunning = false;
      }
    }

  void makePlasma() {
    try {
      imagePlasma =
      createImage(new MemoryImageSource(width, height,
                                            palette.getColorModel(),
                                            destPixels, 0, width));
      MediaTracker tracker = new MediaTracker(this);
      try {
        tracker.addImage(imagePlasma, 0);
        // Waiting here makes sure the image is fully produced before makeScreen draws it. Tracker
        // errors are ignored.
        tracker.waitForAll();
        }
      catch(Exception e) {}
      }
    catch(Exception e) {
      System.out.println(e);
      isRunning = false;
      }
    }

  //////// Thread management

  class PlasmaThread extends Thread {

    public void run() {
      // The pixel field is built on this thread, before the first repaint.
      plasmaInit();
      isRunning = true;
      while (isRunning)
            repaint();
      }
    }


  public void start() {
    // A thread is created only when none exists. Otherwise only the flag is set again.
    if (thrPlasma == null) {
      isRunning = true;
      thrPlasma = new PlasmaThread();
      thrPlasma.start();
      }
    isRunning = true;
    }

  public void stop() {
    isRunning = false;
    if (thrPlasma != null) {
      thrPlasma.interrupt();
      // Dropping the reference lets a later start create a new thread. initOk stays true, so the
      // existing field is reused.
      thrPlasma = null;
      }
    }

  private boolean isRunning = false;

  }
