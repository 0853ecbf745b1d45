/*
 * Moves the video player between the fragment's web view and its full-screen frame when the player
 * reports a full-screen change, reading and writing shared fields of FentarelDetailFragment.
 * Entering full screen sets isPlayLocked, may force landscape, stretches the shared layout params
 * to fill the frame and shows the frame. Leaving full screen reverses each step, restoring the
 * height to screenHeight and hiding the frame.
 */
package app.fentarel.guide;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.privinia.zzkit.view.video.SuperPlayerView;

/**
 * 视频全屏切换监听器
 * <p>
 * 功能：
 * - 全屏状态改变时的布局调整
 * - 横竖屏切换
 */
public class VideoFullscreenListener implements SuperPlayerView.PlayerViewCallback {

    public final FentarelDetailFragment fragment;

    public VideoFullscreenListener(FentarelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFullscreenChanged(boolean isFullScreen, boolean switchOrientation) {
        // Without an attached activity, neither the orientation nor the views are touched.
        if (fragment.getActivity() == null) {
            return;
        }

        if (isFullScreen) {
            // ==================== 全屏模式 ====================
            fragment.isPlayLocked = true;

            if (switchOrientation) {
                fragment.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // 切换为横屏
            }

            // 将播放器移到全屏容器
            if (fragment.playerView != null) {
                // The player is removed from its current parent before it is added to the other,
                // since Android rejects adding a view that still has a parent.
                fragment.webView.removeView(fragment.playerView);
                fragment.videoLayoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
                fragment.videoLayoutParams.height = CoordinatorLayout.LayoutParams.MATCH_PARENT;
                fragment.videoFrameLayout.addView(fragment.playerView, fragment.videoLayoutParams);
            }

            fragment.videoFrameLayout.setVisibility(View.VISIBLE);

        } else {
            // ==================== 竖屏模式 ====================
            fragment.isPlayLocked = false;

            if (switchOrientation) {
                fragment.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 切换为竖屏
            }

            // 将播放器从全屏容器移回
            if (fragment.playerView != null) {
                fragment.videoFrameLayout.removeView(fragment.playerView);
                fragment.videoLayoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
                // One layout params object is reused in both directions, so the height must be
                // reset here; otherwise the player would keep MATCH_PARENT inside the web view.
                fragment.videoLayoutParams.height = fragment.screenHeight;
                fragment.webView.addView(fragment.playerView, fragment.videoLayoutParams);
            }

            fragment.videoFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoStateChanged(boolean isPlaying) {
    }
}
