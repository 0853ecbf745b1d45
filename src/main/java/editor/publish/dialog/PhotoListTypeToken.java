/*
 * Gson TypeToken subclass that captures List<PhotoInfo> for VideoProcessDialog's JSON parsing. The
 * constructor ignores its dialog argument.
 */
package editor.publish.dialog;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class PhotoListTypeToken extends TypeToken<List<PhotoInfo>> {

    public PhotoListTypeToken(VideoProcessDialog dialog) {
    }
}
