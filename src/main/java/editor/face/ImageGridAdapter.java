/*
 * Fills a grid with face images, one image cell per FaceItem. Cells are inflated once and reused,
 * and a ViewHolder stored in the view's tag caches the image lookup, so later binds skip
 * findViewById.
 */
package editor.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.privinia.client.android.editor.R;

import java.util.List;

public class ImageGridAdapter extends ArrayAdapter<FaceItem> {

    public LayoutInflater inflater;

    public ImageGridAdapter(Context context, List<FaceItem> gridItems) {
        super(context, 0, gridItems);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceItem item = getItem(position);

        if (convertView == null) {
            // Inflated with no parent, so the root's layout params in the item layout are not
            // applied against the grid.
            convertView = inflater.inflate(R.layout.img_grid_item, null);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A reused view may lack a holder, so one is built here from the cell's image view.
        if (holder == null) {
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.imageView1);
        }

        // Every bind sets the image again, replacing whatever a recycled cell showed.
        holder.imageView.setImageResource(item.imageRes);

        // Stored each time so a newly built holder is found on the next reuse.
        convertView.setTag(holder);
        return convertView;
    }

    static class ViewHolder {
        public ImageView imageView;
    }
}
