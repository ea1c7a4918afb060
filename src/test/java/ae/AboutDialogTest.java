/*
 * Drives the About box as a host program would, over a 100 by 100 Frame shown before each test and
 * disposed after it. Tests that need pixels open the box through open(), which waits for the
 * off-screen image, then compare Robot screen captures. Other tests check the version text, the
 * component count, and AboutPlasma's grid and title art directly.
 */
package ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The About box as a host program opens it, run under Xvfb */
public class AboutDialogTest {
  Frame frame;
  AboutDialog about;
  Robot robot;

  @Before public void showFrame() throws Exception {
    robot = new Robot();
    frame = new Frame();
    frame.setBounds(0, 0, 100, 100);
    frame.setVisible(true);
    }

  @After public void closeAll() {
    if (about != null) {
      // In tests that never build a box, about stays null and this step is skipped. Otherwise the
      // plasma is stopped before the window is disposed.
      about.imageAbout.stop();
      about.dispose();
      }
    frame.dispose();
    }

  // opens the box and waits until the plasma has been drawn
  void open() throws Exception {
    about = new AboutDialog(frame);
    about.setVisible(true);
    // Polls for the off-screen image at most 100 times at 50 ms, about 5 s. If the image never
    // appears, the loop simply ends and the test goes on.
    for (int i=0; i<100 && about.imageAbout.imageOffScreen == null; i++)
          Thread.sleep(50);
    Thread.sleep(200);
    }

  int[] shot() {
    // Reads the 420 by 240 capture row by row into one array with scanline 420, so two shots can
    // be compared element by element.
    return robot.createScreenCapture(about.getBounds()).getRGB(0, 0, 420, 240, null, 0, 420);
    }

  @Test public void opensOverTheFrameAndAnimates() throws Exception {
    open();
    assertEquals(new Rectangle(160, 160, 420, 240), about.getBounds());
    assertEquals(1, about.getComponentCount());
    assertSame(about.imageAbout, about.getComponent(0));
    int[] before = shot();
    Thread.sleep(300);
    // Captures taken 300 ms apart must differ, which only holds while the plasma keeps changing.
    assertFalse(java.util.Arrays.equals(before, shot()));
    }

  @Test public void setReleaseGivesTheVersionLine() {
    about = new AboutDialog(frame);
    about.setRelease("1", "2", "b");
    assertEquals("1 V.: 2b", about.imageAbout.version);
    }

  @Test public void theSecondConstructorGivesOnePlasma() {
    about = new AboutDialog(frame, null);
    assertEquals(1, about.getComponentCount());
    }

  @Test public void aClickClosesTheBoxAndStopsThePlasma() throws Exception {
    open();
    // Kept in a local so the thread can still be joined after the box is gone.
    Thread drawing = about.imageAbout.thrPlasma;
    // The point 300,300 lies inside the expected bounds, which span 160 to 580 across and 160 to
    // 400 down.
    robot.mouseMove(300, 300);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    for (int i=0; i<100 && about.isDisplayable(); i++)
          Thread.sleep(50);
    assertFalse(about.isDisplayable());
    drawing.join(5000);
    assertFalse(drawing.isAlive());
    }

  @Test public void thePlasmaGridIsFilledWithValuesInRange() throws Exception {
    AboutPlasma plasma = new AboutPlasma();
    plasma.initialize(420, 300);
    plasma.init(0, 0);
    // The grid is a private field declared on Plasma, so it is read by reflection. It must hold
    // one value per point, 420 * 300 = 126000, each from 1 to 255.
    Field field = Plasma.class.getDeclaredField("destPixels");
    field.setAccessible(true);
    int grid[] = (int[]) field.get(plasma);
    assertEquals(420 * 300, grid.length);
    for (int v : grid)
          assertTrue("value " + v, v > 0 && v <= 255);
    }

  @Test public void loadTitleGivesTheScaledArt() throws Exception {
    AboutPlasma plasma = new AboutPlasma();
    plasma.loadTitle();
    MediaTracker tracker = new MediaTracker(plasma);
    tracker.addImage(plasma.imageAuthor, 0);
    tracker.waitForAll();
    assertFalse(tracker.isErrorAny());
    // The art must come out scaled to 320 by 50 once MediaTracker reports no load error.
    assertEquals(320, plasma.imageAuthor.getWidth(null));
    assertEquals(50, plasma.imageAuthor.getHeight(null));
    }
  }
