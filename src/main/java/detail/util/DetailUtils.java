/*
 * Static, stateless helpers for the detail screens. They check numeric type strings against fixed
 * sets, map a numeric type to a short name, read the theme's action bar height, show or hide the
 * soft keyboard, encode bitmaps as JPEG and Base64, and extract the first web URL from text. ATTRS
 * is the only field and is read by getActionBarSize. Unparseable type strings, empty text and a
 * missing theme give false, 0 or an empty string rather than an exception.
 */
package detail.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privinia.core.compat.R;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;

public class DetailUtils {

    /**
     * Holds a single attribute, so the styled value is read at index 0.
     */
    public static final int[] ATTRS = new int[]{R.attr.actionBarSize};

    public static boolean isSpecialType80(String str) {
        int type = -1;
        // Null or non-numeric input leaves -1, which the set does not contain, so the result is
        // false; "80" gives true.
        try {
            type = Integer.parseInt(str);
        } catch (Exception ignored) {
        }

        return Arrays.asList(new Integer[]{80}).contains(type);
    }

    public static boolean isSpecialTypeSet(String str) {
        int type = -1;
        // Parsing is strict: "8" and "08" both match, while " 8" or "8.0" fail to parse and give
        // false.
        try {
            type = Integer.parseInt(str);
        } catch (Exception ignored) {
        }

        return Arrays.asList(new Integer[]{6, 8, 11, 31, 66}).contains(type);
    }

    /**
     * Returns the theme's actionBarSize in pixels, truncated, so 154.7 becomes 154. A missing
     * context, theme or attribute array gives 0, as does a theme without the attribute.
     */
    public static int getActionBarSize(Context context) {
        if (context == null) return 0;
        Resources.Theme theme = context.getTheme();
        if (theme == null) return 0;
        TypedArray typedArray = theme.obtainStyledAttributes(ATTRS);
        if (typedArray == null) return 0;
        float size = typedArray.getDimension(0, 0);
        // The TypedArray is recycled only after the dimension has been read from it.
        typedArray.recycle();
        return (int) size;
    }

    public static void hideKeyboard(Context context, View view) {
        // A view without a window token is not attached to a window, so there is nothing for the
        // input method to act on and the method returns.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Focus is requested first so the input method targets this view.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 keeps the most JPEG detail. Base64.DEFAULT wraps lines, so the result
        // contains newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bitmapBytes = stream.toByteArray();
        try {
            result = Base64.encodeToString(bitmapBytes, 0, bitmapBytes.length, Base64.DEFAULT);
        } catch (Exception e) {
        }
        // The bitmap is recycled before returning, so callers cannot draw or reuse it afterwards.
        // An encoding failure leaves the empty string.
        bitmap.recycle();
        return result;
    }

    /**
     * Same as above but with a caller-chosen JPEG quality, which compress expects in the range 0
     * to 100.
     */
    public static String bitmapToBase64(Bitmap bitmap, int percent) {
        String result = "";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, percent, stream);
        byte[] bitmapBytes = stream.toByteArray();
        try {
            result = Base64.encodeToString(bitmapBytes, 0, bitmapBytes.length, Base64.DEFAULT);
        } catch (Exception e) {
        }
        bitmap.recycle();
        return result;
    }

    /**
     * Returns only the first match of the platform web URL pattern, because the loop returns on
     * its first pass. Empty text or no match gives an empty string.
     */
    public static String extractUrl(String text) {
        if (!TextUtils.isEmpty(text)) {
            Matcher m = Patterns.WEB_URL.matcher(text);
            while (m.find()) {
                return m.group();
            }
        }
        return "";
    }

    /**
     * Unlisted numbers, such as 0, 4 or 29, return "无". Types 1 and 3 share a name, and case order
     * has no effect because each case returns.
     */
    public static String typeToName(int type) {
        switch (type) {
            case 1:
            case 3:
                return "youhui";
            case 2:
                return "faxian";
            case 6:
                return "news";
            case 7:
                return "zhongce";
            case 8:
                return "pingce";
            case 9:
                return "qingdan";
            case 10:
                return "zhuanti";
            case 11:
                return "yuanchuang";
            case 12:
                return "wiki";
            case 13:
                return "dianping";
            case 14:
                return "wiki_topic";
            case 15:
                return "duihuan";
            case 16:
                return "second";
            case 17:
                return "haowu";
            case 18:
                return "menhu";
            case 19:
                return "shequ";
            case 20:
                return "zhuanlan";
            case 21:
                return "geren";
            case 22:
                return "shai";
            case 23:
                return "user";
            case 24:
                return "baicai";
            case 25:
                return "coupon";
            case 26:
                return "ask";
            case 27:
                return "picture";
            case 28:
                return "taobaoc";
            case 97:
                return "pool_fold";
            case 98:
                return "pool_jucu";
            case 30:
                return "pinpai";
            case 31:
                return "pinpai_zhuanti";
            case 5:
                return "haitao";
            case 66:
                return "live";
            case 80:
                return "zhiyoushuo";
            case 76:
                return "article";
            case 126:
                return "mingci";
            case 51:
                return "api_article";
            case 38:
                return "video";
            case 48:
                return "bangdan";
            case 45:
                return "dingyue_url";
            case 109:
                return "service_tag";
            case 87:
                return "ku_day_know";
            case 52:
                return "tbquan";
            case 39:
                return "yinqing";
            case 44:
                return "brand";
        }
        return "无";
    }
}
