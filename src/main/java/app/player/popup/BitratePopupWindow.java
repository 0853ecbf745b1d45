/*
 * Shows a list of bitrate or playback-speed options in a PopupWindow and reports a tap on a new
 * option to an OnBitrateSelectListener. The constructor inflates the layout, attaches an inner
 * adapter and sizes the window by mode: 0 gives a 160dp full-height side panel, and any other
 * value a full-width bottom sheet. The adapter shares the window's mode, selectedIndex and
 * listener, so the highlight and the click routing follow whatever callers assign to those fields.
 */
package app.player.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.mediacore.R;

import java.util.List;

import app.media.player.ui.core.model.BitrateItem;
import app.media.player.ui.core.model.PlaybackSpeed;
import app.core.user.login.LoginHelper;

public class BitratePopupWindow<T> extends PopupWindow {

    /**
     * Receives a choice with its position; which method fires depends on the runtime type of the
     * clicked item.
     */
    public interface OnBitrateSelectListener {
        void onBitrateSelected(BitrateItem item, int position);

        void onSpeedSelected(PlaybackSpeed speed, int position);
    }

    public final BitrateAdapter<T> adapter;
    /**
     * May stay null; clicks then only record the analytics event and change nothing.
     */
    public OnBitrateSelectListener listener;
    /**
     * 0 selects the side-panel layout with transparent rows; any other value selects the bottom
     * sheet with dark rows.
     */
    public final int mode;

    /**
     * Index of the highlighted row; it starts at the first row and is updated on click.
     */
    public int selectedIndex = 0;

    public BitratePopupWindow(Context context, int mode) {
        super(context);
        this.mode = mode;
        // Inflated with no parent, so the popup's own width and height calls set its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_bitrate_popup_layout, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);

        ConstraintLayout popLayout = contentView.findViewById(R.id.layout_pop);

        setContentView(contentView);

        adapter = new BitrateAdapter<>();
        recyclerView.setAdapter(adapter);
        if (mode == 0) {
            setWidth(LoginHelper.dpToPx(context, 160));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            // 0 is ConstraintLayout's parent id, so this pins the list to the top of the panel;
            // validate() applies the changed constraint.
            layoutParams.topToTop = 0;
            layoutParams.validate();

            // #B2000000 is black at alpha 0xB2, about 70% opaque.
            popLayout.setBackgroundColor(Color.parseColor("#B2000000"));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.anim_right2left);
            // Disabling clipping lets the full-height panel extend beyond the screen bounds.
            setClippingEnabled(false);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.anim_bottom2top);
        }

        // Not focusable, so key events stay with the window underneath. The empty ColorDrawable
        // background together with outside touch lets a touch outside the popup close it.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }


    /**
     * An inner class, so it reads the enclosing window's mode, selectedIndex and listener
     * directly.
     */
    public class BitrateAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Null is treated as empty. Rows show text only for BitrateItem or PlaybackSpeed elements,
         * and any other type leaves the row text unset.
         */
        public List<T> items;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.superplayer_bitrate_list_item_card, parent, false);
            return new BitrateViewHolder(this, view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Side-panel rows are transparent because the panel itself is already darkened;
            // bottom-sheet rows carry the translucent black themselves.
            if (mode == 0) {
                holder.itemView.findViewById(R.id.superplayer_bottom_item_view).setBackgroundColor(0);
            } else {
                holder.itemView.findViewById(R.id.superplayer_bottom_item_view).setBackgroundColor(Color.parseColor("#B2000000"));
            }
            TextView bitrateTextView = holder.itemView.findViewById(R.id.tv_bitrate);

            // The selected row is larger, bold, red and backed by the selected shape. Other rows
            // reset every one of these styles, so recycled views do not keep the highlight.
            if (selectedIndex == position) {
                bitrateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                bitrateTextView.setTextColor(Color.parseColor("#e62828"));
                bitrateTextView.setTypeface(null, Typeface.BOLD);
                bitrateTextView.setBackgroundResource(R.drawable.shape_pop_selected_bg);
            } else {
                bitrateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                bitrateTextView.setTextColor(Color.parseColor("#ffffff"));
                bitrateTextView.setTypeface(null, Typeface.NORMAL);
                bitrateTextView.setBackgroundResource(0);
            }

            if (items.get(position) instanceof BitrateItem)
                bitrateTextView.setText(((BitrateItem) items.get(position)).title);
            else if (items.get(position) instanceof PlaybackSpeed)
                bitrateTextView.setText(((PlaybackSpeed) items.get(position)).title);


            // A new click listener is set on each bind, replacing the one from the row's previous
            // binding.
            holder.itemView.setOnClickListener(view -> {
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The position is read from the holder at click time rather than captured at bind.
                int clickedPosition = holder.getAdapterPosition();
                // Clicking the row that is already selected does nothing apart from analytics.
                if (selectedIndex == clickedPosition) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Update selection
                selectedIndex = clickedPosition;
                // Rebinding every row moves the highlight off the old row and onto the new one.
                adapter.notifyDataSetChanged();

                // The type of the item decides which listener method fires.
                if (items.get(clickedPosition) instanceof BitrateItem)
                    listener.onBitrateSelected((BitrateItem) items.get(clickedPosition), position);
                else if (items.get(clickedPosition) instanceof PlaybackSpeed) {
                    listener.onSpeedSelected((PlaybackSpeed) items.get(clickedPosition), position);
                }

                // The analytics call is made on every exit path of the click handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public int getItemCount() {
            // There are zero rows until items is assigned.
            return items == null ? 0 : items.size();
        }
    }

}
