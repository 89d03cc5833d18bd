/*
 * Reads a text file line by line, skips its first line and any blank lines, and returns the rest
 * in file order with their first four characters removed. The stream is closed even when reading
 * fails.
 */
package talvalio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TableReader {

    FileInputStream fis;
    DataInputStream fin;
    private String[] fileOutput;

    public String[] fileOut(String Path) throws IOException {
        int i = 0;
        String str = "No data";
        // The array is fixed at 256 entries: slots after the last stored line stay null, and a
        // 257th non-empty line throws ArrayIndexOutOfBoundsException.
        fileOutput = new String[256];

        fis = new FileInputStream(new File(Path));
        fin = new DataInputStream(fis);
        try {

        // the first line is skipped
        str = fin.readLine();
        while (true){
        str = fin.readLine();
        if (str == null) {
            str = "End Of file";
            break;
        } else {
            if(str.length() == 0){
                continue;
            }else{
                // drop the first four characters of each non-empty line
                fileOutput[i] = str.substring(4);
                i++;
            }
        }
            }
        } finally {
            fin.close();
        }
        return fileOutput;
    }
}
