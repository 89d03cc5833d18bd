package talvalio;

import java.io.File;

/**
 * File name helpers for the file choosers.
 */
public class ExtentionUtil {

    /**
     * Returns the part of the file's name after its last dot, with its case kept, or null where
     * the name has no dot.
     */
    public static String getExtension(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return name.substring(dot + 1);
    }
}
