/*
 * Forwards each action event from the View button to the frame's jButton_View_actionPerformed
 * handler, which does the actual work.
 */
package talvalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinConV3Frame_jButton_View_actionAdapter implements ActionListener {
  SinConV3Frame adaptee;

  SinConV3Frame_jButton_View_actionAdapter(SinConV3Frame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_View_actionPerformed(e);
  }
}
