/*
 * Fills both 90-row tables once, at class load.
 */
package app.album.video.util;

import java.util.Locale;

/**
 * The emoticon panel's faces: a face's label (the name of its drawable, f000 to f061 and f162 to f189)
 * gives its code, and the code gives its image file in the emoticon folder of the image server.
 */
public class EmoticonTables {

    public static final String[][] labelToCode = new String[90][];
    public static final String[][] codeToFile = new String[90][];

    static {
        for (int i = 0; i < 90; i++) {
            // Rows 0 to 61 use the row number itself and rows 62 to 89 add 100; e.g. row 70 gives
            // f170, [170] and 170.png.
            int number = i < 62 ? i : i + 100;
            String code = "[" + number + "]";
            // Locale.ROOT keeps the label's digits ASCII under any device locale.
            labelToCode[i] = new String[]{String.format(Locale.ROOT, "f%03d", number), code};
            codeToFile[i] = new String[]{code, number + ".png"};
        }
    }
}
