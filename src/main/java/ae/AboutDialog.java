/*
 * Shows an About dialog at a fixed screen position, filled by an animated plasma canvas that a
 * grid layout stretches over the whole window. The constructor sizes the window, sets the layout
 * and then calls withImage, which adds the canvas, gives it its pixel size and starts its
 * animation thread. Releasing the mouse over the canvas stops that thread and disposes the dialog.
 */
package ae;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The Dialog Window of the About command */
public class AboutDialog extends DWindow {
  AboutPlasma imageAbout;
  Label labelTitre, labelAuteur, labelC;

  DPanel panelInner;

  public AboutDialog(Frame parent) {
    super(parent);
    // The client area is 420 by 240; the insets are added so the window borders do not eat into
    // that space.
    setBounds(160, 160, getInsets().left+getInsets().right+420, getInsets().top+getInsets().bottom+240);
    setLayout(new GridLayout());
    withImage();
    }

  public AboutDialog(Frame parent, Image i) {
    this(parent);
    }

  public void withImage() {
    imageAbout = new AboutPlasma();
    add(imageAbout);
    // This must run before start, because the animation thread builds its pixel buffer from these
    // dimensions.
    imageAbout.initialize(420, 300);
    imageAbout.start();

    Mouse ADMouse = new Mouse();
    imageAbout.addMouseListener(ADMouse);
    }

  public void update(Graphics g) { paint(g); }

  // closes the dialog on a click
  class Mouse extends MouseAdapter {
    /**
     * The animation thread is stopped first, so its repaint loop does not outlive the window.
     */
    public void mouseReleased(MouseEvent e) { imageAbout.stop(); dispose(); }
    }


   public void setRelease(String rel, String ver, String sub) {
    // Release text can only be set after withImage has created the canvas.
    if (imageAbout == null) return;
    imageAbout.setRelease(rel,  ver, sub);
    }

  }
