/*
 * Relays a face chosen on a page to the listener held by the panel view.
 */
package editor.face;

import com.privinia.client.android.editor.view.faceview.FaceView;
import com.privinia.client.android.editor.view.faceview.PageView;

public class FaceItemForwarder implements PageView.OnFaceItemListener {

    public final FaceView faceView;

    public FaceItemForwarder(FaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onFaceSelected(FaceItem item) {
        // Read on each call, so a listener set after construction still gets events; with none
        // set, the selection is dropped.
        PageView.OnFaceItemListener listener = faceView.actfaceItemListener;
        if (listener != null) {
            listener.onFaceSelected(item);
        }
    }
}
