/*
 * Concrete list fragment that sets up the RecyclerView from BaseListFragment with a vertical
 * linear layout, dividers and an adapter over the parsed items. Each item's type string picks one
 * of two row holders: "card_1" rows use view_holder_linear_1 and all other rows use
 * view_holder_linear_2. Taps on either kind of row reach handleClickEvent through the static
 * dispatch helpers. Each bind paints the row's title and icon with new random colors.
 */
package u3751.u2d8d.u384e.ua39.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.lego.R;
import com.privinia.core.zzuifeature.library.Feature;

import java.util.Random;

import androidx.recyclerview.widget.DividerItemDecoration;
import app.ui.lego.feature.base.ClickEvent;

public
class ListFragment extends BaseListFragment {

    /**
     * Both static helpers only forward to the instance's handleClickEvent; ItemClickListener uses
     * this one, and card rows use dispatchItemClick.
     */
    public static void dispatchClick(ListFragment self, ClickEvent e) {
        self.handleClickEvent(e);
    }

    public static void dispatchItemClick(ListFragment self, ClickEvent e) {
        self.handleClickEvent(e);
    }

    /**
     * Has an empty body, so the style passed in from onViewCreated has no effect here.
     */
    @Override
    public
    void applyStyle(Feature.Style style) {

    }

    @Override
    public
    void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first, because it assigns recyclerView and fills items before the adapter below
        // reads them.
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new ListAdapter());

        // getStyle returns null unless it is overridden, and applyStyle here does nothing with its
        // argument.
        applyStyle(getStyle());
    }

    class ListItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public ListItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_linear_2, parent, false));
            icon = itemView.findViewById(R.id.iv);
            title = itemView.findViewById(R.id.tv);
            TextView tvContent = itemView.findViewById(R.id.tvContent);
            // Passes the outer fragment so that the listener can send clicks back to it.
            itemView.setOnClickListener(new ItemClickListener(this, ListFragment.this));
        }

        public final
        int randomColor() {
            Random rnd = new Random();
            // Alpha is fixed at 255, so the color is opaque, and red, green and blue are each
            // drawn uniformly from 0 to 255.
            return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        }
    }

    class LinearItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public LinearItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_linear_1, parent, false));
            icon = itemView.findViewById(R.id.iv);
            title = itemView.findViewById(R.id.tv);
            TextView tvContent = itemView.findViewById(R.id.tvContent);
            // Unlike ListItemHolder, card rows use an inline listener that goes through
            // dispatchItemClick.
            itemView.setOnClickListener(view -> {
                ListFragment.dispatchItemClick(ListFragment.this, new ClickEvent(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public final
        int randomColor() {
            Random rnd = new Random();
            return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        }
    }

    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The view type id is the String hash of the type name, so any other type whose hash
         * equals that of "card_1" would also get a card row.
         */
        public final int cardTypeId = "card_1".hashCode();

        @Override
        public
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == cardTypeId) {
                return new LinearItemHolder(parent);
            }
            return new ListItemHolder(parent);
        }

        @Override
        public
        int getItemViewType(int position) {
            // Every item needs a non-null type, because its hashCode is taken here and again in
            // onBindViewHolder.
            return items.get(position).type.hashCode();
        }

        @Override
        public
        int getItemCount() {
            return items.size();
        }

        @Override
        public
        void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses the same hash test as getItemViewType, so the cast below matches the holder
            // that onCreateViewHolder made for this type.
            if (items.get(position).type.hashCode() == cardTypeId) {
                LinearItemHolder pHolder = (LinearItemHolder) holder;
                ListItem item = items.get(position);
                // Colors are drawn again on every bind, so a row that is scrolled away and back
                // shows different colors.
                pHolder.title.setBackgroundColor(pHolder.randomColor());
                pHolder.icon.setBackgroundColor(pHolder.randomColor());
            } else {
                ListItemHolder pHolder = (ListItemHolder) holder;
                ListItem item = items.get(position);
                pHolder.title.setBackgroundColor(pHolder.randomColor());
                pHolder.icon.setBackgroundColor(pHolder.randomColor());
            }
        }
    }

}
