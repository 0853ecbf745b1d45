/*
 * Static one-liners for concatenation, StringBuilder use, tag-keyed click actions and confirm
 * dialog setup. newBuilder and builder only forward to create, so all three behave the same.
 */
package app.util.view.helper;

/**
 * Small builders shared by the app's screens and holders: texts, tags and dialogs.
 */
public class DialogFactory {

    /**
     * A text builder that starts with the given text.
     */
    public static StringBuilder create(String text) {
        // new StringBuilder throws NullPointerException on a null text, whereas concatenation
        // would not.
        return new StringBuilder(text);
    }

    /**
     * The texts one after the other, e.g. ("A", "...") gives "A...".
     */
    public static String join(String first, String second) {
        // Concatenation turns a null part into "null", so (null, "x") gives "nullx".
        return first + second;
    }

    /**
     * A key made of two parts, e.g. ("2", "15") gives "2_15".
     */
    public static String resolveId(String first, String second) {
        // No escaping is done, so ("a_b", "c") and ("a", "b_c") both give "a_b_c"; parts that
        // contain an underscore can collide.
        return first + "_" + second;
    }

    /**
     * Appends a directory and a sub-path to the builder and returns the whole path, e.g.
     * ("/cache", "/VideoStudio/edit/") gives "/cache/VideoStudio/edit/".
     */
    public static String appendPath(StringBuilder builder, String dir, String subPath) {
        // The builder is changed in place and keeps the appended text, so reusing it for a second
        // path repeats the first one in front.
        return builder.append(dir).append(subPath).toString();
    }

    /**
     * A centred confirm dialog with the given layout (0 = the default one) and texts; the caller
     * adds buttons, params and a listener, then shows it.
     */
    public static com.privinia.core.zzalert.dialog.impl.ConfirmDialogView createConfirmDialog(
            android.content.Context context, int layoutId, CharSequence title, CharSequence content, CharSequence hint) {
        com.privinia.core.zzalert.dialog.impl.ConfirmDialogView dialog =
                new com.privinia.core.zzalert.dialog.impl.ConfirmDialogView(context, layoutId);
        dialog.setTexts(title, content, hint);
        return dialog;
    }

    /**
     * A text builder that starts with the given text.
     */
    public static StringBuilder newBuilder(String text) {
        return create(text);
    }

    /**
     * A text builder that starts with the given text.
     */
    public static StringBuilder builder(String text) {
        return create(text);
    }

    /**
     * The builder's text followed by the id and the suffix, e.g. (new, 6033893, "") gives "6033893".
     */
    public static String buildKey(StringBuilder builder, int id, String suffix) {
        // Appends to whatever the builder already holds, so a builder holding "item_" with (7,
        // "_x") gives "item_7_x".
        return builder.append(id).append(suffix).toString();
    }

    /**
     * The text followed by the value, e.g. ("volume = ", 3) gives "volume = 3".
     */
    public static String format(String text, Object value) {
        // Concatenation uses String.valueOf, so a null value gives "volume = null".
        return text + value;
    }

    /**
     * A modifiable map of the key/value pairs, e.g. ("type", "take", "name", key).
     */
    public static java.util.HashMap<String, Object> mapOf(Object... keysAndValues) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        // Walks the arguments in pairs. With an odd count the last key is dropped, so ("a", 1,
        // "b") gives {a=1}. A repeated key keeps its later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // Keys pass through String.valueOf, so a null key is stored as the string "null".
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Tags the view with the action code of the named action (its hash, e.g. "ITEM_ACTION"), under
     * the given tag key; a holder's binding reads it back when the view is clicked.
     */
    public static void bindAction(String action, android.view.View view, int tagKey) {
        // Stores the boxed hash, so the reader must compare it against hashCode of the same name.
        // A null action throws here.
        view.setTag(tagKey, action.hashCode());
    }

    /**
     * Tags the view with the action code under the given tag key and sends its clicks to listener.
     */
    public static void bindAction(int actionCode, android.view.View view, int tagKey, android.view.View.OnClickListener listener) {
        // Unlike the overload above, the code is stored as given without hashing, and the listener
        // replaces any click listener the view already had.
        view.setTag(tagKey, actionCode);
        view.setOnClickListener(listener);
    }
}
