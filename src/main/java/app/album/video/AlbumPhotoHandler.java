/*
 * Receives the folder list that a background scan sends, on the main thread. Every folder goes to
 * the folder list, and the first folder's items fill both the grid and the shared photo cache.
 * Picks already made are copied onto matching grid items, and then the title and both adapters are
 * refreshed before the grid is enabled.
 */
package app.album.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privinia.zzkit.bean.PhotoFolderInfo;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

import app.base.config.DefaultConstants;

/**
 * Shows the folders that MediaRescanTask read: the folder list, and the grid with the first
 * folder ("全部"), keeping the marks of the items already picked.
 */
public class AlbumPhotoHandler extends Handler {
    public final AlbumPhotoFragment fragment;

    public AlbumPhotoHandler(AlbumPhotoFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (fragment.photoList == null) {
            return;
        }
        List<PhotoFolderInfo> folders = (List<PhotoFolderInfo>) msg.obj;
        fragment.folderList.clear();
        fragment.folderList.addAll(folders);
        fragment.photoList.clear();
        // Index 0 is always present when MediaRescanTask sends the list, because it adds the "全部"
        // folder first even when no media was found.
        fragment.photoList.addAll(folders.get(0).getPhotoList());
        DefaultConstants.selectedPhotoCache.clear();
        DefaultConstants.selectedPhotoCache.addAll(fragment.photoList);
        for (PhotoInfo photo : fragment.photoList) {
            // Matches by path, not by object, because the scan builds new PhotoInfo objects; e.g.
            // a picked item at path p with choose_index 2 marks the new item at p as checked with
            // index 2.
            for (PhotoInfo selected : fragment.selectedPhotos) {
                if (selected.getPhotoPath().equals(photo.getPhotoPath())) {
                    photo.setChecked(selected.isChecked());
                    photo.setChoose_index(selected.getChoose_index());
                }
            }
        }
        fragment.subTitleView.setText(folders.get(0).getFolderName());
        fragment.folderAdapter.setCurrentFolder(folders.get(0));
        fragment.folderAdapter.notifyDataSetChanged();
        fragment.photoAdapter.notifyDataSetChanged();
        fragment.photoRecyclerView.setEnabled(true);
    }
}
