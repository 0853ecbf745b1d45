/*
 * Holds one shared video editing session: the source path, the editor object, thumbnails and
 * lazily read video metadata.
 */
package app.album.video.util;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

import app.data.core.AppContextHolder;

/**
 * DES: 视频编辑会话单例
 */
public class EditorSession {
    public static EditorSession instance;

    public boolean enabled = true;
    public String videoPath;
    public TXVideoEditer editer;
    public TXVideoEditConstants.TXVideoInfo videoInfo;
    public List <Bitmap> thumbnails = new ArrayList <> ();

    /**
     * Double-checked locking creates the single instance once even when first called from several
     * threads.
     */
    public static EditorSession getInstance() {
        if (instance == null) {
            synchronized (EditorSession.class) {
                if (instance == null) {
                    instance = new EditorSession();
                }
            }
        }
        return instance;
    }

    // 初始化编辑器
    public void initEditer() {
        editer = new TXVideoEditer(AppContextHolder.context);
    }


    /**
     * Reads metadata on the first call only; videoPath must be set before then, and a later path
     * change keeps returning the cached info.
     */
    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        if (videoInfo == null) {
            videoInfo = TXVideoInfoReader.getInstance(AppContextHolder.context).getVideoFileInfo(videoPath);
        }
        return videoInfo;
    }
}
