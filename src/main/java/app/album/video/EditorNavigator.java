package app.album.video;

import android.content.Context;
import android.content.Intent;

import app.data.core.AppContextHolder;
import common.editor.bean.EditorParams;

/**
 * Opens the bask editor. Its first screen is the album (BaskAlbumActivity), started by class name
 * so that callers of the editor service do not pull the whole editor into their build.
 */
public class EditorNavigator {
    private static final String ALBUM_ACTIVITY = "com.privinia.client.android.editor.BaskAlbumActivity";
    private static final EditorNavigator INSTANCE = new EditorNavigator();

    public static EditorNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the album; the album has no extra for a preselected video, so the path is not passed on.
     */
    public void launchEditor(Context context, String videoPath) {
        start(context, "");
    }

    /**
     * Opens the album for the given topic id (empty for none).
     */
    public void launchEditorWithParams(String topicId, EditorParams params) {
        start(AppContextHolder.context, topicId);
    }

    /**
     * Opens the album for the given topic id (empty for none).
     */
    public void openEditor(String topicId, Context context) {
        start(context, topicId);
    }

    private void start(Context context, String topicId) {
        Intent intent = new Intent().setClassName(context, ALBUM_ACTIVITY);
        intent.putExtra("huati_id", topicId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
