/*
 * Backs the album's folder picker with the folder list it was given. The list is filled elsewhere
 * and the adapter only reads it, while setCurrentFolder picks which row shows the check mark.
 */
package app.album.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoFolderInfo;

import java.io.File;
import java.util.List;

/**
 * The album's folder list: cover, name and count of each folder, the shown one marked.
 */
public class FolderListAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Held by reference, so changes the owner makes to the list show after notifyDataSetChanged.
     */
    public final List<PhotoFolderInfo> folders;
    public PhotoFolderInfo currentFolder;

    public FolderListAdapter(Activity activity, List<PhotoFolderInfo> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    public void setCurrentFolder(PhotoFolderInfo folder) {
        currentFolder = folder;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public PhotoFolderInfo getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, else inflates one without attaching it to the
        // parent.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_album_folder, parent, false);
        PhotoFolderInfo folder = folders.get(position);
        ((TextView) view.findViewById(R.id.tv_folder_name)).setText(folder.getFolderName());
        ((TextView) view.findViewById(R.id.tv_folder_count)).setText(String.valueOf(folder.getPhotoList().size()));
        // Compares by identity, so the current folder must be the same object as the list entry;
        // AlbumPhotoHandler passes folders.get(0) after adding those same objects. INVISIBLE keeps
        // the mark's space so the rows stay aligned.
        view.findViewById(R.id.iv_folder_checked).setVisibility(folder == currentFolder ? View.VISIBLE : View.INVISIBLE);
        // A folder without a cover loads no image.
        if (folder.getCoverPhoto() != null) {
            Glide.with(activity).load(new File(folder.getCoverPhoto().getPhotoPath())).into((ImageView) view.findViewById(R.id.iv_folder_cover));
        }
        return view;
    }
}
