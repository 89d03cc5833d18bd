/*
 * Runs InitialReader with the FM Abhaya table from the tables folder of the working directory. The
 * same font text is fed once as single bytes and once as UTF-16 with a mark, and both runs are
 * checked for the success message and the exact output bytes. Two more tests check the message for
 * a missing table and that TableReader keeps no entry from a table loaded earlier.
 */
package talvalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitialReaderTest {

    static final String FONT_TEXT = "isxy, YS% ,xldj wud;H fld";
    static final String UNICODE_TEXT = "සිංහල ශ්‍රී ලංකාව අමාත්‍ය කො";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String convert(byte[] input, String table, File output) throws Exception {
        File in = folder.newFile();
        Files.write(in.toPath(), input);
        // No mark is written here, unlike in the window, so the expected output is the bare
        // UTF-16LE text.
        RandomAccessFile raf = new RandomAccessFile(output, "rw");
        String massage = new InitialReader(in.getPath(), table, output.getPath(), new JProgressBar(0, 14), raf).printMassage();
        raf.close();
        return massage;
    }

    private void assertConverts(byte[] input) throws Exception {
        File out = folder.newFile();
        assertEquals("Successfully converted !", convert(input, "tables/FM Abhaya.txt", out));
        assertArrayEquals(UNICODE_TEXT.getBytes("UTF-16LE"), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void convertsFontBytes() throws Exception {
        assertConverts(FONT_TEXT.getBytes("ISO-8859-1"));
    }

    @Test
    public void convertsUtf16InputOneCharacterAByte() throws Exception {
        // Encoding the mark as UTF-16LE puts FF FE first, followed by two bytes per font
        // character, and the output must still match the single-byte case.
        assertConverts(("\uFEFF" + FONT_TEXT).getBytes("UTF-16LE"));
    }

    @Test
    public void reportsAMissingTable() throws Exception {
        String massage = convert(FONT_TEXT.getBytes("ISO-8859-1"), "tables/No Such Font.txt", folder.newFile());
        assertTrue(massage, massage.startsWith("java.io.FileNotFoundException"));
    }

    @Test
    public void aSecondTableKeepsNoEntryOfTheFirst() throws Exception {
        File shorter = folder.newFile();
        // Only entry 0 is filled by this short table. Loading it after the full table must leave
        // entry 1 null, so nothing carries over between loads.
        Files.write(shorter.toPath(), "Short\n000 0d9a\n".getBytes("ISO-8859-1"));
        TableReader tr = new TableReader();
        tr.fileOut("tables/FM Abhaya.txt");
        String[] table = tr.fileOut(shorter.getPath());
        assertEquals("0d9a", table[0]);
        assertNull(table[1]);
    }
}
