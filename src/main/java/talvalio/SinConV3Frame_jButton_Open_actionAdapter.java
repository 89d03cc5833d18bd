/*
 * Forwards every ActionEvent it receives, unchanged, to jButton_Open_actionPerformed on the
 * SinConV3Frame given at construction.
 */
package talvalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinConV3Frame_jButton_Open_actionAdapter implements ActionListener {

    SinConV3Frame adaptee;

    SinConV3Frame_jButton_Open_actionAdapter(SinConV3Frame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton_Open_actionPerformed(e);
    }

}
