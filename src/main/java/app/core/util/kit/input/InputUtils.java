/*
 * Wraps InputMethodManager to show or hide the soft keyboard for a view, and pulls the first web
 * link out of pasted text using a precompiled pattern.
 */
package app.core.util.kit.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Soft keyboard and pasted-text helpers.
 */
public class InputUtils {
    private static final Pattern URL = Pattern.compile("https?://[^\\s\\u4e00-\\u9fa5，。]+");

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only takes effect for an attached view that has focus. SHOW_IMPLICIT marks
        // the request as not directly asked for by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view in the same window can close the
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The first http(s) link in the text (e.g. in a shared "【淘宝】... https://m.tb.cn/x ..."), or
     * null if there is none.
     */
    public static String extractUrl(String text) {
        Matcher matcher = URL.matcher(text);
        // find scans the whole text, so the link may sit anywhere in it; only the first match is
        // returned.
        return matcher.find() ? matcher.group() : null;
    }
}
