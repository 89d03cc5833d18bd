/*
 * Checks the choosers' filter: lowercase .txt files and a folder, even one with another extension,
 * are accepted, while an uppercase .TXT and a name with no dot are rejected.
 */
package talvalio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFileFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void acceptsTxtFilesAndFoldersOnly() throws Exception {
        TextFileFilter filter = new TextFileFilter();
        assertTrue(filter.accept(new File("story.txt")));
        assertTrue(filter.accept(folder.newFolder("notes.d")));
        assertFalse(filter.accept(new File("a.TXT")));
        assertFalse(filter.accept(new File("README")));
    }
}
