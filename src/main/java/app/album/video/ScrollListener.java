/*
 * Keeps a reference to the cover activity for the timeline's scroll callbacks; no scroll method is
 * declared in this class itself.
 */
package app.album.video;

import com.privinia.client.android.editor.SelectCoverActivity;
import com.privinia.client.android.editor.view.TimeLineScrollView;

/**
 * Ties the cover screen's timeline to its screen: the timeline's scroll picks the cover's time.
 */
public class ScrollListener implements TimeLineScrollView.OnScrollChangedListener {
    public final SelectCoverActivity activity;

    public ScrollListener(SelectCoverActivity activity) {
        this.activity = activity;
    }
}
