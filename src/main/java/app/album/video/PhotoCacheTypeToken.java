/*
 * Gson type token that keeps the generic type List<PhotoInfo> at runtime, so a JSON array is
 * parsed into PhotoInfo objects.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

//获取图片列表泛型
public class PhotoCacheTypeToken extends TypeToken<List<PhotoInfo>> {
    public PhotoCacheTypeToken(BaskPublishFragment fragment) {
    }
}
