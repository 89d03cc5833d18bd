/*
 * Drives a real frame: each test gets a fresh visible frame, and clicks run on the event thread
 * through invokeAndWait. Dialogs are found by polling the open windows, because a modal dialog
 * would block the click that opens it. The conversion tests set the file fields directly instead
 * of using the choosers, wait for the worker thread with join, and then flush the event queue so
 * the label update the worker posted has already run.
 */
package talvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window under a display (Xvfb in CI), driven by clicking its buttons.
 */
public class SinConV3FrameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    SinConV3Frame frame;

    @Before
    public void showFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new SinConV3Frame();
            frame.setVisible(true);
        });
    }

    @After
    public void closeFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void click(JButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private String step() {
        // CardLayout keeps only the shown card visible, so at most one panel reports visible.
        return frame.jPanel_Step1.isVisible() ? "1" : frame.jPanel_Step2.isVisible() ? "2" : frame.jPanel_Step3.isVisible() ? "3" : "none";
    }

    /** Clicks a button that opens a modal dialog, and returns the dialog's component of the given type. */
    private <T> T openDialog(JButton button, Class<T> type) throws Exception {
        // invokeLater is used because doClick does not return while the modal dialog is open. The
        // search polls 100 times at 100 ms, about 10 seconds.
        SwingUtilities.invokeLater(button::doClick);
        for (int tries = 0; tries < 100; tries++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // The frame itself is skipped so that only components inside a dialog can match.
                Component found = w.isShowing() && w != frame ? find(w, type) : null;
                if (found != null)
                    return type.cast(found);
            }
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName());
    }

    private static Component find(Container c, Class type) {
        for (Component child : c.getComponents()) {
            // A depth-first search that returns the first component of the type, in child order.
            Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Converts the given FM Abhaya text through step 3 and waits until the step shows the outcome. */
    private File convert(String fontText, boolean abort) throws Exception {
        // The fixed name lets each test call this only once, because TemporaryFolder.newFile fails
        // when the name already exists.
        File input = folder.newFile("text.txt");
        Files.write(input.toPath(), fontText.getBytes("ISO-8859-1"));
        frame.inputName = input.getPath();
        frame.outputName = new File(folder.getRoot(), "text_unicode.txt").getPath();
        click(frame.jButton_Convert);
        if (abort)
            click(frame.jButton_Abort);
        frame.conversion.join();
        // The empty task runs after the worker's invokeLater update, which was queued before join
        // returned.
        SwingUtilities.invokeAndWait(() -> { });
        return new File(frame.outputName);
    }

    @Test
    public void startsAtStep1AndNextAndBackMoveBetweenSteps() throws Exception {
        assertEquals("1", step());
        click(frame.jButton_Step1_Next);
        assertEquals("2", step());
        click(frame.jButton_Step2_Next);
        assertEquals("3", step());
        click(frame.jButton_Step3_Back);
        assertEquals("2", step());
        click(frame.jButton_Step2_Back);
        assertEquals("1", step());
    }

    @Test
    public void openSetsTheOutputBesideTheInput() throws Exception {
        File input = folder.newFile("story.txt");
        JFileChooser chooser = openDialog(frame.jButton_Open, JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(input);
            chooser.approveSelection();
        });
        // After approveSelection, the Open handler finishes on the event thread, so the test polls
        // for up to about 5 seconds.
        for (int tries = 0; tries < 50 && !frame.inputName.equals(input.getPath()); tries++)
            Thread.sleep(100);
        assertEquals(input.getPath(), frame.inputName);
        assertEquals(new File(folder.getRoot(), "story_unicode.txt").getPath(), frame.outputName);
    }

    @Test
    public void convertWritesTheMarkAndTheUnicodeText() throws Exception {
        File output = convert("fld", false);
        assertEquals("Successfully converted !", frame.jLabel_Massage.getText());
        // FF FE is the mark. It is followed by 0D9A and 0DDC with the low byte first, so the three
        // font characters "fld" give two code points.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFE, (byte) 0x9a, 0x0d, (byte) 0xdc, 0x0d}, Files.readAllBytes(output.toPath()));

        JTextArea view = openDialog(frame.jButton_View, JTextArea.class);
        assertEquals("කො", view.getText());
        // Closing the dialog lets the doClick queued by openDialog return.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
    }

    @Test
    public void convertWithNoFileChosenShowsTheError() throws Exception {
        // outputName is still empty, so opening the file fails inside the click and the label is
        // set before the click returns, with no worker started.
        click(frame.jButton_Convert);
        assertTrue(frame.jLabel_Massage.getText().startsWith("java.io.FileNotFoundException"));
    }

    @Test
    public void abortDeletesTheOutputAndSaysSo() throws Exception {
        // 60000 characters are meant to keep the worker running until Abort is clicked, so the
        // test depends on that timing.
        File output = convert("fl".repeat(30000), true);
        assertEquals("Convertion aborted!", frame.jLabel_Massage.getText());
        assertFalse(output.exists());
    }
}
