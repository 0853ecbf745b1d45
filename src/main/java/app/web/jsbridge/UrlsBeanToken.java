/*
 * Gson type token for UrlsBean, used by UrlsRepository to parse responses.
 */
package app.web.jsbridge;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.web.UrlsBean;

public class UrlsBeanToken extends TypeToken<UrlsBean> {
    public UrlsBeanToken(UrlsRepository repository) {}
}
