/*
 * Lets the user reorder media thumbnails in the edit activity by dragging them sideways. Each move
 * keeps three things in step: the activity's selected-photo list, the adapter's own photo list,
 * and the current-item index with its page counter. When the first selected item is a video, the
 * selected list has one extra entry at the front compared with the adapter, so list index =
 * adapter position + 1. A move is carried out one neighbour swap at a time, and each swap is
 * reported with notifyItemMoved.
 */
package app.album.video;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.editor.BaskMediaEditActivity;

import java.util.Collections;

import app.core.feature.ui.editor.adapter.MediaAdapter;

public class MediaDragCallback extends ItemTouchHelper.Callback {
    public final BaskMediaEditActivity activity;

    public MediaDragCallback(BaskMediaEditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only photo holders in a linear layout can be dragged; swipe flags are always 0, so swiping
     * is off.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        boolean draggable = (viewHolder instanceof MediaAdapter.PhotoViewHolder) && recyclerView.getLayoutManager() instanceof LinearLayoutManager;
        // 12 = LEFT | RIGHT
        return makeMovementFlags(draggable ? 12 : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A drop onto the add-button holder is refused, so that holder stays in place.
        if (target instanceof MediaAdapter.AddViewHolder) {
            return false;
        } else {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // 首项为视频时, 媒体列表下标比适配器位置多1
            boolean video = BaskMediaEditActivity.getSelectedPhotos(this.activity).get(0).isVideo();
            int backwardIndex;
            int forwardIndex;
            // Moving from 1 to 3 swaps 1↔2 and then 2↔3, carrying the item one step at a time.
            // With a leading video, the selected-list swaps are 2↔3 and then 3↔4.
            if (fromPosition < toPosition) {
                for(forwardIndex = fromPosition; forwardIndex < toPosition; ++forwardIndex) {
                    if (video) {
                        Collections.swap(BaskMediaEditActivity.getSelectedPhotos(this.activity), forwardIndex + 1, forwardIndex + 2);
                    } else {
                        Collections.swap(BaskMediaEditActivity.getSelectedPhotos(this.activity), forwardIndex, forwardIndex + 1);
                    }

                    Collections.swap(BaskMediaEditActivity.getMediaAdapter(this.activity).photos, forwardIndex, forwardIndex + 1);
                    BaskMediaEditActivity.getMediaAdapter(this.activity).notifyItemMoved(forwardIndex, forwardIndex + 1);
                }
            } else {
                for(backwardIndex = fromPosition; backwardIndex > toPosition; --backwardIndex) {
                    if (video) {
                        // Adapter positions i and i-1 map to list indices i+1 and i when a video
                        // leads.
                        Collections.swap(BaskMediaEditActivity.getSelectedPhotos(this.activity), backwardIndex + 1, backwardIndex);
                    } else {
                        Collections.swap(BaskMediaEditActivity.getSelectedPhotos(this.activity), backwardIndex, backwardIndex - 1);
                    }

                    Collections.swap(BaskMediaEditActivity.getMediaAdapter(this.activity).photos, backwardIndex, backwardIndex - 1);
                    BaskMediaEditActivity.getMediaAdapter(this.activity).notifyItemMoved(backwardIndex, backwardIndex - 1);
                }
            }

            BaskMediaEditActivity.setEdited(this.activity, true);
            // The current index counts in the selected list, so it is turned into an adapter
            // position (minus one when a video leads) before comparing. If the current item was
            // dragged, the index follows it to toPosition. If the drop lands on the current item's
            // spot, the index is set to fromPosition. Example without a video: current 2, drag 2→4
            // gives current 4. With a video: current 3 is adapter position 2, and drag 2→4 gives
            // current 5 with selectedPosition 4.
            if (fromPosition == (video ? BaskMediaEditActivity.getCurrentIndex(this.activity) - 1 : BaskMediaEditActivity.getCurrentIndex(this.activity))) {
                BaskMediaEditActivity.setCurrentIndex(this.activity, video ? toPosition + 1 : toPosition);
                BaskMediaEditActivity.getMediaAdapter(this.activity).selectedPosition = video ? BaskMediaEditActivity.getCurrentIndex(this.activity) - 1 : BaskMediaEditActivity.getCurrentIndex(this.activity);
            } else if (toPosition == (video ? BaskMediaEditActivity.getCurrentIndex(this.activity) - 1 : BaskMediaEditActivity.getCurrentIndex(this.activity))) {
                BaskMediaEditActivity.setCurrentIndex(this.activity, video ? fromPosition + 1 : fromPosition);
                BaskMediaEditActivity.getMediaAdapter(this.activity).selectedPosition = video ? BaskMediaEditActivity.getCurrentIndex(this.activity) - 1 : BaskMediaEditActivity.getCurrentIndex(this.activity);
            }

            // The counter is the current index + 1 over the selected-list size, e.g. "3/5".
            BaskMediaEditActivity.getPageNum(this.activity).setText(String.format("%s/%s", BaskMediaEditActivity.getCurrentIndex(this.activity) + 1, BaskMediaEditActivity.getSelectedPhotos(this.activity).size()));
            // The vibrator may be null; when present it gives a 100 ms buzz for each move.
            if (BaskMediaEditActivity.getVibrator(this.activity) != null) {
                BaskMediaEditActivity.getVibrator(this.activity).vibrate(100L);
            }

            // The lists are already moved and notified above; returning false means
            // ItemTouchHelper does not call onMoved.
            return false;
        }
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so swiping never reaches this method.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
