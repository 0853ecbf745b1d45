/*
 * Updates a face panel's page indicator dots when a page is selected, darkening the old page's dot
 * and lighting the new one before recording the new page on the view. The scroll and workspace
 * callbacks are no-ops.
 */
package editor.face;

import android.view.View;

import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.view.DotView;
import com.privinia.client.android.editor.view.faceview.FaceView;
import com.privinia.client.android.editor.view.faceview.Workspace;

public class FaceDotsListener implements FaceViewListener {

    /**
     * The panel whose dot list and current-page index this listener reads and writes.
     */
    public final FaceView faceView;

    public FaceDotsListener(FaceView faceView) {
        this.faceView = faceView;
    }

    /**
     * The old page must be read before setCurrentPage, or the wrong dot is darkened; if pageIndex
     * equals the current page, that dot ends lit.
     */
    public void selectPage(View view, int pageIndex) {
        ((DotView) FaceView.getDots(faceView).get(FaceView.getCurrentPage(faceView))).setDotBackground(R.drawable.dot_dark);
        ((DotView) FaceView.getDots(faceView).get(pageIndex)).setDotBackground(R.drawable.dot_light);
        FaceView.setCurrentPage(faceView, pageIndex);
    }

    public void onPageScrolled(int position, int positionOffset, int positionOffsetPixels, int pageWidth) {

    }

    public void onWorkspaceChanged(Workspace workspace) {

    }
}
