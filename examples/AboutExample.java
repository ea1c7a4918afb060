import ae.AboutDialog;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Plays the host program: shows a Frame and opens the About box over it */
public class AboutExample {

  public static void main(String args[]) {
    Frame frame = new Frame("About example");
    frame.setBounds(100, 100, 640, 480);
    // closing the frame ends the program
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
      });
    frame.setVisible(true);

    AboutDialog about = new AboutDialog(frame);
    if (args.length == 3)
          about.setRelease(args[0], args[1], args[2]);
    about.setVisible(true);
    }
  }
