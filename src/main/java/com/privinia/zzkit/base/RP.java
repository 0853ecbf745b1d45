/*
 * Route path constants plus lookups over them. A static initializer uses reflection to gather
 * every String constant's value into fields. getAppScheme, getGroup and isInApp each scan that
 * list for the first entry containing a given host or path. Matching is by substring, so a result
 * depends on list order.
 */
package com.privinia.zzkit.base;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Keep
public class RP {
    public static final String BAIKE_DETAIL_PATH = "/baike/detail_baike";
    public static final String BASE = "/base";
    public static final String BASE_BAIKE = "/baike";
    public static final String BASE_EDITOR = "/editor";
    public static final String BASE_FENTAREL = "/fentarel";
    public static final String BASE_SEARCH = "/search";
    public static final String BASE_SHEQU = "/shequ";
    public static final String BASE_USER = "/user";
    public static final String BRANDETAIL_PATH = "/baike/detail_brand";
    public static final String FENTAREL_DETAIL_PATH = "/fentarel/detail_fentarel";
    public static final String HOME_PATH = "/base/home";
    public static final String PATH_ACTIVITY_BASK_IMG_BROWSER = "/editor/image_browser";
    public static final String PATH_ACTIVITY_BASK_INFO = "/shequ/detail_shaiwu";
    public static final String PATH_ACTIVITY_BRAND_FILTER = "/baike/wiki_activity_brand_filter";
    public static final String PATH_ACTIVITY_BRAND_SERIES = "/baike/wiki_activity_brand_series";
    public static final String PATH_ACTIVITY_MY_PUB = "/editor/my_pub";
    public static final String PATH_ACTIVITY_PERMISSION_INTRO = "/base/permission_intro";
    public static final String PATH_ACTIVITY_SEARCH_INPUT = "/search/common_search";
    public static final String PATH_ACTIVITY_SEARCH_RESULT = "/search/common_search_result";
    public static final String PATH_ACTIVITY_TAG_DETAIL = "/shequ/detail_tag";
    public static final String PATH_ACTIVITY_USER_HOME = "/user/user_home";
    public static final String PATH_SERVICE_BASK_EDITOR = "/editor/bask_service";
    public static final String SHEQU_BASK_LIST = "/shequ/bask_list";
    public static final String SHEQU_DETAIL_PATH = "/shequ/detail_shequ";
    public static final String SPLASH_PATH = "/base/splash";
    /**
     * Filled once by the static initializer below; it is public and mutable, so entries added
     * later also take part in the lookups.
     */
    public static List<String> fields = new ArrayList<>();

    static {
        // getDeclaredFields returns fields in no particular order, so when several entries match,
        // which one a lookup returns is not fixed.
        for (Field field : RP.class.getDeclaredFields()) {
            try {
                // Keeps only fields declared as String; fields itself renders as
                // java.util.List<java.lang.String> and is skipped.
                if (field.getGenericType().toString().equals("class java.lang.String")) {
                    // The null receiver works because every String field here is static.
                    fields.add((String) field.get(null));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: a URI with host "editor" matches "/editor/image_browser", "/editor/my_pub",
     * "/editor" and "/editor/bask_service", and whichever comes first in fields is returned; a URI
     * with no host, or no match, gives an empty string.
     */
    public static String getAppScheme(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return "";
        }
        for (String s : fields) {
            if (s.contains(host)) {
                return s;
            }
        }
        return "";
    }

    /**
     * Returns the leading segment of the first path containing the argument, e.g.
     * "/fentarel/detail_fentarel" gives "/fentarel".
     */
    public static String getGroup(String path) {
        for (int i = 0; i < fields.size(); i++) {
            String url = fields.get(i);
            if (url.contains(path)) {
                // A match on a single-segment entry such as "/base" has no second slash, so index
                // is -1 and substring throws StringIndexOutOfBoundsException; an empty path
                // matches the first entry in the list.
                int index = url.indexOf("/", 1);
                return url.substring(0, index);
            }
        }
        return "";
    }

    public static boolean isInApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri u = Uri.parse(url);
        String host = u.getHost();
        if (host == null) {
            return false;
        }
        for (String s : fields) {
            if (s.contains(host)) {
                return true;
            }
        }
        return false;
    }
}
