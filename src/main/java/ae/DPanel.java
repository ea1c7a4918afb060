package ae;

import java.awt.Panel;

/** The panel of a dialog window */
public class DPanel extends Panel {
  }
