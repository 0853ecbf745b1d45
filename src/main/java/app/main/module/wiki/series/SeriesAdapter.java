/*
 * Shows series beans as title rows in a RecyclerView and reports a tapped row's id and name to an
 * OnSeriesClickListener. Callers assign the public series list directly. Each view holder
 * remembers the bean it was last bound to, so its click handler reads the row it currently shows.
 */
package app.main.module.wiki.series;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.module_wiki.R$id;
import com.privinia.core.module_wiki.R$layout;
import com.privinia.core.module_wiki.series.WikiSeriesResponse;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter {

    public OnSeriesClickListener listener;
    public List<WikiSeriesResponse.WikiSeriesBean> series;

    public SeriesAdapter(OnSeriesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
        // Storing the bean on the holder lets the click handler, set once at creation, report
        // whichever item the recycled holder now displays.
        viewHolder.bean = series.get(position);
        viewHolder.titleView.setText(viewHolder.bean.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return series == null ? 0 : series.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(parent, listener);
    }

    public interface OnSeriesClickListener {
        void onSeriesClick(String id, String name);
    }

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public WikiSeriesResponse.WikiSeriesBean bean;

        public SeriesViewHolder(ViewGroup parent, OnSeriesClickListener listener) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R$layout.holder_single_series, parent, false));
            titleView = itemView.findViewById(R$id.tv_title);
            itemView.setOnClickListener(view -> {
                // A holder tapped before its first bind has no bean and reports nothing, but the
                // click is still tracked.
                if (listener != null && bean != null) {
                    listener.onSeriesClick(bean.getId(), bean.getName());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

    }

}
