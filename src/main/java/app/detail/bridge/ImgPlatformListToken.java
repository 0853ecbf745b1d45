/*
 * Gson type token that captures List<ImgPlatformBean>, so a JSON array parses into typed beans.
 */
package app.detail.bridge;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.detail_js.bean.ImgPlatformBean;

import java.util.List;

public class ImgPlatformListToken extends TypeToken<List<ImgPlatformBean>> {
    public ImgPlatformListToken(DetailJsHandler handler) {}
}
