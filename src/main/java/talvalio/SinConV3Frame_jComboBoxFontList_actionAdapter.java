/*
 * Forwards each action event from the font list combo box to the frame's
 * jComboBoxFontList_actionPerformed handler.
 */
package talvalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinConV3Frame_jComboBoxFontList_actionAdapter implements ActionListener {
  SinConV3Frame adaptee;

  SinConV3Frame_jComboBoxFontList_actionAdapter(SinConV3Frame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBoxFontList_actionPerformed(e);
  }
}
