/*
 * Lets a Swing file chooser show every directory, so the user can browse into it, and only files
 * whose extension from ExtentionUtil equals "txt" exactly, so "TXT" is rejected.
 */
package talvalio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TextFileFilter extends FileFilter {

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        String extension = ExtentionUtil.getExtension(f);
        if (extension != null) {
            if (extension.equals("txt")) {
                return true;
            } else {
                return false;
            }
        }

        // Reached when no extension is found, so the file is rejected.
        return false;
    }

    public String getDescription() {
        return "Plain Text File";
    }
}
