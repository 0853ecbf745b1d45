/*
 * Shows a list of PhotoInfo images followed by one trailing "add" cell, tracks which photo is
 * selected and whether delete icons show, and reports taps to an OnPhotoActionListener. View type
 * 0 is a photo cell and type 1 is the add cell, which sits at index photos.size(), or at 0 when
 * photos is null or empty. Selection and delete-mode changes refresh rows with string payloads, so
 * only the border or delete icon changes and the image is not reloaded. Every method reads the
 * public photos list directly, so it must be assigned before rows are selected or clicked.
 */
package app.core.feature.ui.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.image.request.ImageRequest;
import com.geetest.onelogin.app.AppUtils;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<PhotoInfo> photos;
    /**
     * Index into photos of the highlighted cell; it starts at 0 by Java default, so the first
     * photo gets a border until another is chosen, and a negative value makes onPhotoClick skip
     * the hide_border refresh.
     */
    public int selectedPosition;
    public boolean deleteMode = false;
    public OnPhotoActionListener listener;

    public interface OnPhotoActionListener {
        void onPhotoSelected(PhotoInfo photo, int position);

        void onDeleteModeChanged(boolean isEditMode);

        void onEnterDeleteMode();

        void onDeleteRequested(int position);
    }

    public MediaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches getItemViewType: 0 inflates a photo cell, and any other value inflates the add
        // cell.
        if (viewType == 0) {
            return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_edit, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_add, parent, false));
        }
    }

    /**
     * Rebinds only the given row and reports it to the listener; position must be a valid index
     * into photos because the listener call reads photos.get(position).
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyItemRangeChanged(position, 1, null);
        if (this.listener != null) {
            this.listener.onPhotoSelected(photos.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, positions 0 to 2 return 0 and position 3 returns 1; with no photos the
        // single position 0 returns 1.
        return (photos == null || photos.isEmpty() || position == photos.size()) ? 1 : 0;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Every row receives the show_or_hide_del payload, and the add cell ignores it through the
        // instanceof check below.
        notifyItemRangeChanged(0, getItemCount(), "show_or_hide_del");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // The add cell has no bindable views, so a full bind stops here.
            if (photos == null || photos.isEmpty() || position == photos.size()) {
                return;
            }
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            PhotoInfo photoInfo = photos.get(position);
            // Compares the holder's current adapter position rather than the bound position, so
            // the border follows the row if items moved before binding.
            photoViewHolder.border.setVisibility(photoViewHolder.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.GONE);
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            // The image is loaded from the local file path that AppUtils derives from the
            // PhotoInfo.
            builder.fallback = new File(AppUtils.getFilePath(photoInfo));
            builder.enableFadeIn();
            builder.centerCrop = true;
            builder.setRadius(2);
            builder.into(photoViewHolder.image);
            // Listeners are set on every bind so each lambda calls into this holder.
            photoViewHolder.itemView.setOnClickListener(view -> photoViewHolder.onPhotoClick(view));
            photoViewHolder.itemView.setOnLongClickListener(view -> photoViewHolder.onPhotoLongClick(view));
            photoViewHolder.deleteIcon.setVisibility(this.deleteMode ? View.VISIBLE : View.GONE);
        } else {
            // Only the first payload is read; if RecyclerView merges several notifications for one
            // row, the later payloads have no effect.
            Object obj = payloads.get(0);
            if (obj instanceof String) {
                String payload = (String) obj;
                if (payload.equals("hide_border") && (holder instanceof PhotoViewHolder)) {
                    ((PhotoViewHolder) holder).border.setVisibility(View.GONE);
                } else if (payload.equals("show_or_hide_del") && (holder instanceof PhotoViewHolder)) {
                    if (this.deleteMode) {
                        ((PhotoViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((PhotoViewHolder) holder).deleteIcon.setVisibility(View.GONE);
                    }
                } else if (payload.equals("show_border") && (holder instanceof PhotoViewHolder)) {
                    ((PhotoViewHolder) holder).border.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same full bind as the payload overload: it skips the add cell, then sets the border,
        // image, click handlers and delete icon.
        if (photos == null || photos.isEmpty() || position == photos.size()) {
            return;
        }
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        PhotoInfo photoInfo = photos.get(position);
        photoViewHolder.border.setVisibility(photoViewHolder.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.GONE);
        ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.fallback = new File(AppUtils.getFilePath(photoInfo));
        builder.enableFadeIn();
        builder.centerCrop = true;
        builder.setRadius(2);
        builder.into(photoViewHolder.image);
        photoViewHolder.itemView.setOnClickListener(view -> photoViewHolder.onPhotoClick(view));
        photoViewHolder.itemView.setOnLongClickListener(view -> photoViewHolder.onPhotoLongClick(view));
        photoViewHolder.deleteIcon.setVisibility(this.deleteMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // one extra slot for the "add" item
        if (photos == null || photos.isEmpty()) {
            return 1;
        }
        // For example, 3 photos give 4 items, the last being the add cell.
        return photos.size() + 1;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteIcon;
        public View border;

        public PhotoViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.img);
            border = v.findViewById(R.id.v_border);
            deleteIcon = v.findViewById(R.id.iv_delete);
        }

        /**
         * Always returns true, so the long press is consumed and no click follows; when already in
         * delete mode it does nothing more.
         */
        public boolean onPhotoLongClick(View v) {
            if (deleteMode) {
                return true;
            }
            if (listener != null) {
                listener.onEnterDeleteMode();
            }
            return true;
        }

        @SensorsDataInstrumented
        public void onPhotoClick(View v) {
            // NO_POSITION means the row is being removed or is not laid out, so only the click is
            // tracked.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In delete mode the adapter only passes the position on; removing the item and
            // notifying is left to the listener.
            if (deleteMode) {
                if (listener != null) {
                    listener.onDeleteRequested(getAdapterPosition());
                }
            } else if (getAdapterPosition() != selectedPosition) {
                int oldSelectedPosition = selectedPosition;
                selectedPosition = getAdapterPosition();
                // The old row is refreshed with hide_border only; this row's border is set
                // directly below, so it is not rebound.
                if (oldSelectedPosition >= 0) {
                    notifyItemChanged(oldSelectedPosition, "hide_border");
                }
                border.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onPhotoSelected(photos.get(selectedPosition), selectedPosition);
                }
            }
            // Reached on both the delete and the select branches, so every tap on a bound row is
            // tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View v) {
            super(v);
            // Tapping the add cell calls onDeleteModeChanged(false) and leaves any further
            // handling to the listener.
            v.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDeleteModeChanged(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
