/*
 * Adapts a list of face groups into page views, one PageView per group.
 */
package editor.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privinia.client.android.editor.view.faceview.PageView;

import java.util.List;

public class FacePageAdapter extends ArrayAdapter<FaceGroup> {

    public PageView.OnFaceItemListener itemListener;

    public FacePageAdapter(Context context, List<FaceGroup> faceGroupItems, PageView.OnFaceItemListener itemListener) {
        // The resource id is 0 because getView builds its own views and never inflates from it.
        super(context, 0, faceGroupItems);
        this.itemListener = itemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceGroup group = getItem(position);

        // Recycled views are assumed to be PageViews; each is rebound with the new group and
        // listener, so nothing from an old position carries over.
        if (convertView == null) {
            convertView = new PageView(getContext(), null);
        }

        PageView pageView = (PageView) convertView;
        pageView.setPageView(group);
        pageView.setFaceItemListener(itemListener);
        return convertView;
    }

}
