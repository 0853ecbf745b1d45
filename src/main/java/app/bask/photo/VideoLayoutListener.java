/*
 * Runs once after the container's layout pass to pin the overlay's four edges to the video view,
 * then binds the tags and shows them briefly.
 */
package app.bask.photo;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.zzkit.base.R;

/**
 * 视频布局变化，监听处理
 */
public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaskImageItemFragment owner;

    public VideoLayoutListener(BaskImageItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps it to a single run, since the constraint change below
        // triggers another layout pass.
        BaskImageItemFragment.getContainerView(owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 将覆盖视图的四边约束到视频视图上
        ConstraintLayout.LayoutParams para = (ConstraintLayout.LayoutParams) BaskImageItemFragment.getOverlayView(owner).getLayoutParams();
        para.startToStart = R.id.video_view;
        para.endToEnd = R.id.video_view;
        para.topToTop = R.id.video_view;
        para.bottomToBottom = R.id.video_view;
        // validate() recomputes the params after the constraint fields change, before the next
        // layout uses them.
        para.validate();
        BaskImageItemFragment.bindTags(owner);
        owner.showTagsTemporarily();
    }
}
