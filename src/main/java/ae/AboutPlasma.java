/*
 * Configures the plasma canvas for the About dialog with a light blue background. setRelease
 * builds the version line that makeText draws, and initialize sets the plasma size before the
 * thread starts. loadTitle loads a picture from the working directory into imageAuthor, scaled to
 * 320 by 50.
 */
package ae;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

/** The Plasma applet in the About Dialog */
public class AboutPlasma extends Plasma {

  public AboutPlasma() {
    super();
    setBackground(new Color(128, 228, 255));
    }

  void debug(String s) { System.out.println(s); }
  
  
  public void setRelease(String rel, String ver, String sub) {
    release = rel;
    // For example, rel "A", ver "1" and sub "b" give "A V.: 1b".
    version = rel + " V.: " + ver + sub;
    }

  boolean initOk = false;

  public void initialize(int w, int h) {
    width = w;
    height = h;
    }

  public void loadTitle(){
    // get title image of the about dialog
    try{
      String user  = System.getProperty("user.dir");
      String ipath = user + File.separator + "aexplorer.gif";
      imageAuthor = Toolkit.getDefaultToolkit().getImage(ipath);
      // Any exception while loading is printed and imageAuthor keeps whatever value it had.
      imageAuthor = imageAuthor.getScaledInstance(320,50, Image.SCALE_DEFAULT);
      }
    catch(Exception e){ System.out.println(e); }
    }
  }
