/*
 * Captures List<PhotoInfo> as a Gson TypeToken so a JSON array can be parsed into PhotoInfo
 * objects.
 */
package app.bask.photo;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import java.util.List;

public class PhotoInfoListToken extends TypeToken<List<PhotoInfo>> {

    public PhotoInfoListToken(ImageBrowserActivity activity) {
    }
}
