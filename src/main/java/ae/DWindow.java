package ae;

import java.awt.Frame;
import java.awt.Window;

/** The dialog window, owned by the Frame of the host program */
public class DWindow extends Window {

  public DWindow(Frame parent) {
    super(parent);
    }
  }
