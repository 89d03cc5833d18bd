package talvalio;

/**
 * Starts the converter: builds the main window, centres it and shows it.
 */
public class SinConV3 {

    public static void main(String[] args) {
        SinConV3Frame frame = new SinConV3Frame();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
