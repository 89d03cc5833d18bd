/*
 * Reads a file of two-byte characters after a two-byte header and returns the first byte of each
 * character as an int from 0 to 255. On a missing file or read error it prints a message and
 * returns {0}, or the array already built if the error comes later.
 */
package talvalio;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class UnicodeToASCII {

  public int[] readInt(String filename) {
    int[] values = {0};
    try {
      FileInputStream fis = new FileInputStream(filename);
      DataInputStream in = new DataInputStream(fis);
      // skip the two-byte header
      in.read();
      in.read();
      ArrayList aList = new ArrayList(1);
      // keep the first byte of each two-byte character
      for (int b = 0, n = in.available() / 2; b < n; b++) {
        aList.add(new Integer(in.read()));
        in.read();
      }
      values = new int[aList.size()];
      for (int a = 0; a < aList.size(); a++) {
        // Each Integer is turned back into an int through its string form.
        values[a] = Integer.parseInt(aList.get(a).toString());
      }
      in.close();
      return values;
    } catch (FileNotFoundException e) {
      System.out.println("Sorry!, The file not found.");
    } catch (IOException e) {
      System.out.println(e.toString());
      e.printStackTrace(System.err);
    }
    return values;
  }
}
