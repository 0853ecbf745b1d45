/*
 * Holds a single static helper.
 */
package app.common.kit.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers for building URLs.
 */
public class UrlUtils {

    /**
     * The text encoded as a UTF-8 query value; null becomes "".
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // "a&b=c" becomes "a%26b%3Dc", and spaces become "+".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback to the raw text is not reached
            // in practice.
            return text;
        }
    }
}
