/*
 * Shows a four-column grid of photo and video thumbnails from a PhotoInfo list, sizing each square
 * cell from the display width and marking each item's selection state. A full bind loads the
 * thumbnail, the selection badge and the video duration, while a bind with a payload only redoes
 * the badge and the dimming. Taps on the badge and on the thumbnail go to separate listener
 * callbacks, each given the adapter position. Every selection refresh reads the limitReached,
 * singleChoice and videoMode flags, and both setters rebind all rows.
 */
package bask.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.request.ImageRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;
import com.geetest.onelogin.app.AppUtils;

import java.util.List;

/**
 * Bask album adapter with thumbnail sizing, mode handling, and selection state.
 */
public class BaskAlbumAdapter extends RecyclerView.Adapter {

    /**
     * When true, unchecked non-video items are dimmed in video mode, and unchecked items are
     * dimmed in normal mode.
     */
    public boolean limitReached = false;
    /**
     * Only ever cleared here, by setLimitReached. When true outside video mode, only videos and
     * checked items keep full opacity.
     */
    public boolean singleChoice = false;
    public boolean videoMode = false;
    public int thumbDp;
    public Context context;
    public int thumbPx;
    public List<PhotoInfo> photos;
    public OnPhotoClickListener listener;

    public BaskAlbumAdapter(Context context, int displayWidth, List<PhotoInfo> photos, OnPhotoClickListener listener) {
        this.listener = listener;
        this.context = context;
        // Four cells share the width left after three 4 dp gaps; if AppUtils.dpToPx gives 12 px, a
        // 1080 px width yields (1080 - 36) / 4 = 261 px.
        this.thumbPx = (displayWidth - AppUtils.dpToPx(context, 4.0f) * 3) / 4;
        // Converts the cell size back to dp, rounded, for the image request; 261 px at density 3
        // gives (int) (87.0 + 0.5) = 87.
        this.thumbDp = (int) (thumbPx / context.getResources().getDisplayMetrics().density + 0.5f);
        this.photos = photos;
        boolean stableIds = hasStableIds();
    }

    public interface OnPhotoClickListener {
        void onImageClick(int index);

        /**
         * Gets the tapped badge view as well as the position, so the caller can act on that view.
         */
        void onIndexClick(View indexView, int photoIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bask_album, parent, false);
        return new PhotoViewHolder(view, listener);
    }

    public void setLimitReached(boolean reached) {
        limitReached = reached;
        singleChoice = false;
        notifyDataSetChanged();
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbView;
        public TextView indexText;
        public TextView durationText;
        public OnPhotoClickListener listener;
        public LinearLayout indexLayout;

        public PhotoViewHolder(View itemView, OnPhotoClickListener listener) {
            super(itemView);
            this.listener = listener;
            thumbView = itemView.findViewById(R.id.iv_thumb);
            indexText = itemView.findViewById(R.id.tv_photo_index);
            indexLayout = itemView.findViewById(R.id.layout_photo_index);
            durationText = itemView.findViewById(R.id.video_duration);
            // The badge and the thumbnail share this holder as their click listener; onClick tells
            // them apart by view id.
            indexLayout.setOnClickListener(this);
            thumbView.setOnClickListener(this);
            // Forces the thumbnail into a square of the computed cell size before any bind.
            ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
            layoutParams.width = thumbPx;
            layoutParams.height = thumbPx;
            thumbView.setLayoutParams(layoutParams);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // Skips the callbacks when the holder has no adapter position, for example while its
            // item is being removed.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (view.getId() == R.id.layout_photo_index) {
                    listener.onIndexClick(view, getAdapterPosition());
                } else {
                    listener.onImageClick(getAdapterPosition());
                }
            }
            // The tracking call runs on every tap, even when no callback fired.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void refreshSelection() {
            // Reads the item at the holder's current adapter position in the shared photos list.
            PhotoInfo photoInfo = photos.get(getAdapterPosition());
            if (photoInfo == null) {
                return;
            }
            if (photoInfo.isChecked()) {
                indexLayout.setVisibility(View.VISIBLE);
                indexText.setText(String.valueOf(photoInfo.getChoose_index()));
                indexText.setBackgroundResource(R.drawable.shape_choose_photo_index);
            } else {
                // An unchecked item still shows its badge, with empty text and the unselected
                // background, so it stays tappable.
                indexLayout.setVisibility(View.VISIBLE);
                indexText.setText("");
                indexText.setBackgroundResource(R.drawable.shape_choose_photo_index_no);
            }
            // In video mode, videos are dimmed to 0.3 unless checked. Other items are dimmed when
            // the limit is reached and they are unchecked, or when they are a cover. For example,
            // an unchecked photo with limitReached set shows at 0.3.
            if (videoMode) {
                if (photoInfo.isVideo()) {
                    if (!photoInfo.isChecked()) {
                        thumbView.setAlpha(0.3f);
                    } else {
                        thumbView.setAlpha(1.0f);
                    }
                } else if (limitReached && !photoInfo.isChecked()) {
                    thumbView.setAlpha(0.3f);
                } else if (photoInfo.isCover()) {
                    thumbView.setAlpha(0.3f);
                } else {
                    thumbView.setAlpha(1.0f);
                }
            } else if (singleChoice) {
                if (photoInfo.isVideo() || photoInfo.isChecked()) {
                    thumbView.setAlpha(1.0f);
                } else {
                    thumbView.setAlpha(0.3f);
                }
            } else if (limitReached && !photoInfo.isChecked()) {
                thumbView.setAlpha(0.3f);
            } else if (photoInfo.isCover()) {
                thumbView.setAlpha(0.3f);
            } else {
                thumbView.setAlpha(1.0f);
            }
        }

        public void bindPhoto() {
            try {
                PhotoInfo info = photos.get(getAdapterPosition());
                if (info == null) {
                    return;
                }
                String photoPath = info.getPhotoPath();
                ImageRequest.Builder request = new ImageRequest.Builder(thumbView);
                // The photo path is passed through Uri.parse and back to a string as the request's
                // fallback.
                request.fallback = Uri.parse(photoPath).toString();
                request.centerCrop = true;
                request.setSizeDp(thumbDp, thumbDp);
                request.placeholderResId = R.drawable.loading_image_default;
                request.into(thumbView);
                // Runs after the image load is queued, so badge and alpha follow the current
                // selection.
                refreshSelection();
                if (info.isVideo() && info.getDuration() > 0) {
                    durationText.setVisibility(View.VISIBLE);
                    // Divides the duration by 1000. A positive duration under 1000 becomes 0 and
                    // is raised to 1, so a very short clip shows 00:01 rather than 00:00.
                    long duration = info.getDuration() / 1000;
                    durationText.setText(DateUtils.formatElapsedTime(duration == 0 ? duration + 1 : duration));
                } else {
                    durationText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure here is only logged, so the row can be left partly bound.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.bindPhoto();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. Any payload only refreshes selection and
        // dimming, which skips reloading the image.
        if (payloads.isEmpty()) {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.bindPhoto();
            }
        } else {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.refreshSelection();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id follows the slot and not the photo.
        return position;
    }
}
