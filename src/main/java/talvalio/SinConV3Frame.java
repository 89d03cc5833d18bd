/*
 * Builds a three-card wizard window. The first card picks a lookup table from the tables folder,
 * the second picks the input and output paths, and the third runs the conversion. The chosen table
 * path and file names are kept in fields that the step-3 handlers read later. Each control gets an
 * adapter object constructed with this frame. Convert starts a worker thread that shares the
 * output RandomAccessFile with the Abort handler, and the aborted flag decides which message the
 * worker shows at the end.
 */
package talvalio;

import java.awt.CardLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window, a wizard of three steps shown one at a time: the font of the text, the input
 * and output files, and the conversion.
 */
public class SinConV3Frame extends JFrame {

    JPanel contentPane;
    /**
     * The cards are named "step1" to "step3" when they are added, and every Next and Back handler
     * switches cards by these names.
     */
    CardLayout cardLayout1 = new CardLayout();
    JPanel jPanel_Step1 = new JPanel();
    JPanel jPanel_Step2 = new JPanel();
    JPanel jPanel_Step3 = new JPanel();

    JLabel jLabel_Step1 = new JLabel("Step 1 of 3: the font the text was typed in");
    JComboBox jComboBoxFontList = new JComboBox();
    JButton jButton_Step1_Next = new JButton("Next >");
    JButton jButton_Step1_Exit = new JButton("Exit");

    JLabel jLabel_Step2 = new JLabel("Step 2 of 3: the input file and the output file");
    JButton jButton_Open = new JButton("Open...");
    JLabel jLabel_Input = new JLabel("Input: ");
    JButton jButtonChange = new JButton("Change...");
    JLabel jLabel_Output = new JLabel("Output: ");
    JButton jButton_Step2_Back = new JButton("< Back");
    JButton jButton_Step2_Next = new JButton("Next >");
    JButton jButton_Step2_Exit = new JButton("Exit");

    JLabel jLabel_Step3 = new JLabel("Step 3 of 3: the conversion");
    JButton jButton_Convert = new JButton("Convert");
    JButton jButton_Abort = new JButton("Abort");
    JButton jButton_View = new JButton("View");
    /**
     * The bar's range of 0 to 14 is fixed here, and the worker passes the bar itself to
     * InitialReader.
     */
    JProgressBar progressBar1 = new JProgressBar(0, 14);
    /**
     * Shows either an exception's toString when opening, converting or viewing fails, or the
     * message from the worker.
     */
    JLabel jLabel_Massage = new JLabel();
    JButton jButton_Step3_Back = new JButton("< Back");
    JButton jButton_Step3_Exit = new JButton("Exit");

    /**
     * Empty until the selection handler first runs at the end of jbInit. If the combo box is
     * empty, getSelectedItem gives null, so this becomes tables/null.txt.
     */
    String tableName = "";
    /**
     * Stays empty until Open is approved. If Convert is pressed with outputName still empty,
     * RandomAccessFile throws FileNotFoundException and nothing is started.
     */
    String inputName = "";
    String outputName = "";
    /**
     * Shared by two threads: the worker writes through it and closes it, and the Abort handler may
     * close it first from the event thread.
     */
    RandomAccessFile raf;
    /**
     * Holds the last worker started. It is null before the first Convert, which is why Abort
     * checks for null.
     */
    Thread conversion;
    /**
     * Set on the event thread and read by the worker after its work ends; volatile makes the write
     * visible across the two threads.
     */
    volatile boolean aborted;

    /**
     * Any setup error is only printed, so the window is still returned, possibly half built.
     */
    public SinConV3Frame() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The combo box is filled before its listener is attached, which is why the selection handler
     * is called directly at the end to set tableName for the first item.
     */
    private void jbInit() throws Exception {
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(cardLayout1);
        // The window is sized to hold the fixed bounds below, whose right edge reaches 510 (a
        // button at 420 with width 90).
        setSize(540, 330);
        setTitle("Sinhala Unicode Converter");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // A null layout lets put place each component at absolute bounds.
        jPanel_Step1.setLayout(null);
        jPanel_Step2.setLayout(null);
        jPanel_Step3.setLayout(null);

        // one font a lookup table, tables/<font name>.txt in the working folder
        String[] tables = new File("tables").list();
        // File.list gives null when the tables folder is missing or is not a folder; the font list
        // then stays empty.
        if (tables != null) {
            // Sorting makes the list order independent of the order the file system lists files
            // in.
            Arrays.sort(tables);
            for (int i = 0; i < tables.length; i++) {
                // Only names ending in lowercase .txt are used, and the last four characters are
                // dropped: "FM Abhaya.txt" appears as "FM Abhaya".
                if (tables[i].endsWith(".txt"))
                    jComboBoxFontList.addItem(tables[i].substring(0, tables[i].length() - 4));
            }
        }

        put(jPanel_Step1, jLabel_Step1, 20, 15, 480);
        put(jPanel_Step1, jComboBoxFontList, 20, 70, 300);
        put(jPanel_Step1, jButton_Step1_Next, 320, 240, 90);
        put(jPanel_Step1, jButton_Step1_Exit, 420, 240, 90);

        put(jPanel_Step2, jLabel_Step2, 20, 15, 480);
        put(jPanel_Step2, jButton_Open, 20, 70, 110);
        put(jPanel_Step2, jLabel_Input, 140, 70, 370);
        put(jPanel_Step2, jButtonChange, 20, 115, 110);
        put(jPanel_Step2, jLabel_Output, 140, 115, 370);
        put(jPanel_Step2, jButton_Step2_Back, 220, 240, 90);
        put(jPanel_Step2, jButton_Step2_Next, 320, 240, 90);
        put(jPanel_Step2, jButton_Step2_Exit, 420, 240, 90);

        put(jPanel_Step3, jLabel_Step3, 20, 15, 480);
        put(jPanel_Step3, jButton_Convert, 20, 70, 100);
        put(jPanel_Step3, jButton_Abort, 130, 70, 100);
        put(jPanel_Step3, jButton_View, 240, 70, 100);
        put(jPanel_Step3, progressBar1, 20, 120, 490);
        put(jPanel_Step3, jLabel_Massage, 20, 160, 490);
        put(jPanel_Step3, jButton_Step3_Back, 320, 240, 90);
        put(jPanel_Step3, jButton_Step3_Exit, 420, 240, 90);

        // The first card added is the one shown when the window opens.
        contentPane.add(jPanel_Step1, "step1");
        contentPane.add(jPanel_Step2, "step2");
        contentPane.add(jPanel_Step3, "step3");

        jComboBoxFontList.addActionListener(new SinConV3Frame_jComboBoxFontList_actionAdapter(this));
        jButton_Step1_Next.addActionListener(new SinConV3Frame_jButton_Step1_Next_actionAdapter(this));
        jButton_Step1_Exit.addActionListener(new SinConV3Frame_jButton_Step1_Exit_actionAdapter(this));
        jButton_Open.addActionListener(new SinConV3Frame_jButton_Open_actionAdapter(this));
        jButtonChange.addActionListener(new SinConV3Frame_jButtonChange_actionAdapter(this));
        jButton_Step2_Back.addActionListener(new SinConV3Frame_jButton_Step2_Back_actionAdapter(this));
        jButton_Step2_Next.addActionListener(new SinConV3Frame_jButton_Step2_Next_actionAdapter(this));
        jButton_Step2_Exit.addActionListener(new SinConV3Frame_jButton_Step2_Exit_actionAdapter(this));
        jButton_Convert.addActionListener(new SinConV3Frame_jButton_Convert_actionAdapter(this));
        jButton_Abort.addActionListener(new SinConV3Frame_jButton_Abort_actionAdapter(this));
        jButton_View.addActionListener(new SinConV3Frame_jButton_View_actionAdapter(this));
        jButton_Step3_Back.addActionListener(new SinConV3Frame_jButton_Step3_Back_actionAdapter(this));
        jButton_Step3_Exit.addActionListener(new SinConV3Frame_jButton_Step3_Exit_actionAdapter(this));

        // the first font is chosen at start
        jComboBoxFontList_actionPerformed(null);
    }

    /**
     * Every component gets the same height of 27 and is placed by x, y and width only.
     */
    private static void put(JPanel step, JComponent c, int x, int y, int width) {
        c.setBounds(new Rectangle(x, y, width, 27));
        step.add(c, null);
    }

    void jComboBoxFontList_actionPerformed(ActionEvent e) {
        // Uses File.separator, so the path is relative to the working folder on any platform.
        tableName = "tables" + File.separator + jComboBoxFontList.getSelectedItem() + ".txt";
    }

    void jButton_Step1_Next_actionPerformed(ActionEvent e) {
        cardLayout1.show(contentPane, "step2");
    }

    void jButton_Step1_Exit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    /**
     * A new chooser is made for each dialog, so the folder browsed in one dialog is not remembered
     * by the next.
     */
    private JFileChooser textFileChooser() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new TextFileFilter());
        return chooser;
    }

    private void showFiles() {
        jLabel_Input.setText("Input: " + inputName);
        jLabel_Output.setText("Output: " + outputName);
    }

    void jButton_Open_actionPerformed(ActionEvent e) {
        JFileChooser chooser = textFileChooser();
        // A cancelled dialog leaves both names and both labels unchanged.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            inputName = chooser.getSelectedFile().getPath();
            // the output goes beside the input: a.txt gives a_unicode.txt
            int end = inputName.endsWith(".txt") ? inputName.length() - 4 : inputName.length();
            // Only a lowercase .txt ending is stripped: "notes.TXT" gives "notes.TXT_unicode.txt".
            outputName = inputName.substring(0, end) + "_unicode.txt";
            showFiles();
        }
    }

    void jButtonChange_actionPerformed(ActionEvent e) {
        JFileChooser chooser = textFileChooser();
        // A chosen output holds only until the next Open, which derives the output name again from
        // the input.
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            outputName = chooser.getSelectedFile().getPath();
            showFiles();
        }
    }

    void jButton_Step2_Back_actionPerformed(ActionEvent e) {
        cardLayout1.show(contentPane, "step1");
    }

    void jButton_Step2_Next_actionPerformed(ActionEvent e) {
        cardLayout1.show(contentPane, "step3");
    }

    void jButton_Step2_Exit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    /**
     * Empties the output, writes the byte-order mark of UTF-16 little-endian, and converts off the
     * event thread so that the progress bar moves and Abort can be pressed.
     */
    void jButton_Convert_actionPerformed(ActionEvent e) {
        // Cleared before each run, so an earlier abort does not mark this run as aborted.
        aborted = false;
        progressBar1.setValue(0);
        try {
            // The "rw" mode creates a missing file. An empty or unwritable path throws here, the
            // error is shown, and no worker starts.
            raf = new RandomAccessFile(outputName, "rw");
            // Truncating is needed because "rw" keeps the old content, and a longer earlier output
            // would otherwise leave stale bytes at the end.
            raf.setLength(0);
            // FF then FE is the little-endian mark. View's UTF-16 decoder reads it to choose the
            // byte order, and the converted text follows from position 2.
            raf.write(0xFF);
            raf.write(0xFE);
        } catch (IOException io) {
            jLabel_Massage.setText(io.toString());
            return;
        }
        jLabel_Massage.setText("Converting...");
        // Stays disabled until the worker posts its result, so two workers never share raf.
        jButton_Convert.setEnabled(false);
        conversion = new Thread() {
            public void run() {
                String massage;
                try {
                    // A RuntimeException becomes the shown message, so the label is still updated
                    // and the button is re-enabled even after such a failure.
                    massage = new InitialReader(inputName, tableName, outputName, progressBar1, raf).printMassage();
                } catch (RuntimeException re) {
                    massage = re.toString();
                }
                try {
                    raf.close();
                } catch (IOException io) {
                }
                // After an abort, the abort text replaces whatever printMassage returned.
                final String shown = aborted ? "Convertion aborted!" : massage;
                // The label and the button are only changed on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        jLabel_Massage.setText(shown);
                        jButton_Convert.setEnabled(true);
                    }
                });
            }
        };
        conversion.start();
    }

    /**
     * Closing the output makes the running conversion end through its own IOException path.
     */
    void jButton_Abort_actionPerformed(ActionEvent e) {
        // When no worker is running this does nothing, and the finished output is kept.
        if (conversion != null && conversion.isAlive()) {
            aborted = true;
            try {
                raf.close();
            } catch (IOException io) {
            }
            new File(outputName).delete();
        }
    }

    void jButton_View_actionPerformed(ActionEvent e) {
        try {
            // The decoder reads the mark written by Convert. If no output file exists, for example
            // after an abort deleted it, the IOException text is shown in the label.
            String text = new String(Files.readAllBytes(new File(outputName).toPath()), "UTF-16");
            JTextArea jTextArea_View = new JTextArea(text, 15, 40);
            jTextArea_View.setEditable(false);
            // The dialog is titled with the output path and shows the text in a read-only
            // scrolling area.
            JOptionPane.showMessageDialog(this, new JScrollPane(jTextArea_View), outputName, JOptionPane.PLAIN_MESSAGE);
        } catch (IOException io) {
            jLabel_Massage.setText(io.toString());
        }
    }

    void jButton_Step3_Back_actionPerformed(ActionEvent e) {
        cardLayout1.show(contentPane, "step2");
    }

    void jButton_Step3_Exit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}
