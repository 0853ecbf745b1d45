/*
 * String helpers for building script calls: capitalising a format name and escaping text for a
 * single-quoted literal.
 */
package app.js.escape;

/**
 * Builds the parts of the editor page's script calls.
 */
public class ParamsBuilder {

    /**
     * A format's name as it follows "set" in the page's function names, e.g. "bold" gives "Bold".
     */
    public static String format(String name) {
        // Needs a non-empty name, since substring(0, 1) throws on "".
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * The text as the inside of a single-quoted script string: backslashes, quotes and line breaks
     * escaped; null gives "".
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // Backslashes are replaced first so the ones added for quotes are not doubled again; it's
        // becomes it\'s.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
