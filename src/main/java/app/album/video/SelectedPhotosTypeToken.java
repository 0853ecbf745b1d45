/*
 * Gson type token for List<PhotoInfo>, so the publish fragment can parse a JSON array into typed
 * PhotoInfo objects.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

//相册-获取选中图片列表
public class SelectedPhotosTypeToken extends TypeToken<List<PhotoInfo>> {
    public SelectedPhotosTypeToken(BaskPublishFragment fragment) {
    }
}
