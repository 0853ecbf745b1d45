/*
 * Gson type token for List<PhotoInfo>, used with the media edit activity. Subclassing TypeToken
 * keeps the element type at runtime for parsing.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

//编辑图片-获取图片列表泛型
public class PhotoListTypeToken extends TypeToken<List<PhotoInfo>> {
    public PhotoListTypeToken(BaskMediaEditActivity activity) {
    }
}
