/*
 * Gson type token that keeps the generic type List<PhotoInfo> for the album photo fragment; the
 * constructor ignores its argument.
 */
package app.album.video;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class PhotoDraftTypeToken extends TypeToken<List<PhotoInfo>> {
    public PhotoDraftTypeToken(AlbumPhotoFragment fragment) {
    }
}
