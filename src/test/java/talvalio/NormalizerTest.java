package talvalio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Normalizer's rules, run through its passes in the order InitialReader runs them.
 */
public class NormalizerTest {

    private static String normalized(String codes) {
        ArrayList list = new ArrayList(Arrays.asList(codes.split(" ")));
        Normalizer nm = new Normalizer(list);
        nm.normalize1();
        nm.normalize2();
        nm.cleanUp();
        nm.normalize3();
        nm.normalize4();
        return String.join(" ", list);
    }

    @Test
    public void reordersMarksTypedOutOfUnicodeOrder() {
        // kombuva typed before its consonant, then joined with the aela-pilla
        assertEquals("0d9a 0ddc", normalized("0dd9 0d9a 0dcf"));
        // rakaransaya after the long ispilla, as in sri
        assertEquals("0dc1 0dca 200d 0dbb 0dd3", normalized("0dc1 0dd3 RRRR"));
        // repaya typed after its consonant
        assertEquals("0dbb 0dca 200d 0d9a", normalized("0d9a rrrr"));
    }

    @Test
    public void mergesPairsIntoOneLetter() {
        assertEquals("0d86", normalized("0d85 0dcf"));
        // ra followed by the aeda-pilla is the font's ru
        assertEquals("0dbb 0dd4", normalized("0dbb 0dd0"));
        // the font's own ra-with-ae glyph stays ra with ae
        assertEquals("0dbb 0dd0", normalized("0dbb rere"));
    }
}
