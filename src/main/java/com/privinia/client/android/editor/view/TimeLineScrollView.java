/*
 * Horizontal scroller for the cover-selection timeline that turns its scroll offset into a time in
 * the video and previews that frame. Flings are slowed to an eighth of their velocity. When a
 * ScrollListener is registered, each scroll change updates the activity's selected time, and the
 * video editor is asked for a preview only when that time differs from the last one previewed.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.privinia.client.android.editor.SelectCoverActivity;

import app.album.video.ScrollListener;

public class TimeLineScrollView extends HorizontalScrollView {

    public OnScrollChangedListener scrollListener;

    public TimeLineScrollView(Context context) {
        super(context);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void fling(int velocityX) {
        // Dividing by 8 shortens flings: a 4000 px/s fling starts at 500 px/s, so the timeline
        // travels much less far.
        super.fling(velocityX / 8);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            ScrollListener listener = (ScrollListener) scrollListener;
            // 按滚动比例换算出封面所在的时间点
            double fraction = l / SelectCoverActivity.getTimelineWidth(listener.activity);
            SelectCoverActivity activity = listener.activity;
            double duration = SelectCoverActivity.getVideoDuration(activity);
            // Capping the fraction at 1.0 keeps the selected time within the video; with a
            // duration of 10000, a fraction of 1.1 still yields 10000.
            SelectCoverActivity.setSelectedTime(activity, (long) (Math.min(1.0, fraction) * duration));
            // Skipping unchanged times avoids repeated preview requests when several scroll events
            // map to the same time.
            if (SelectCoverActivity.getLastPreviewTime(listener.activity) != SelectCoverActivity.getSelectedTime(listener.activity)) {
                activity.videoEditor.previewAtTime(SelectCoverActivity.getSelectedTime(activity));
                SelectCoverActivity.setLastPreviewTime(activity, SelectCoverActivity.getSelectedTime(activity));
            }
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollChangedListener {
    }
}
