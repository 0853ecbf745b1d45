/*
 * Lists search history keywords in a RecyclerView. The list is assigned directly to the public
 * history field, and each row shows its entity's keyword in tv_keyword. Tapping a row passes that
 * keyword to the HistoryClickListener and then reports the click to Sensors Data.
 */
package app.search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.R;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    public HistoryClickListener listener;

    /**
     * Null until assigned, which getItemCount reports as zero rows. The adapter reads this list by
     * reference, so changes show only after the adapter is notified.
     */
    public List<SearchHistoryEntity> history;

    public SearchHistoryAdapter(HistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Guards against a null list and out-of-range positions. A holder skipped here keeps
        // whatever entity and text it was last bound with.
        if (this.history != null && position < this.history.size()) {
            holder.bind(history.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zzkit_list_item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    public interface HistoryClickListener {
        void onKeywordClick(String keyword);
    }

    /**
     * Declared as an inner class so onClick reads the enclosing adapter's listener field at click
     * time. Replacing the listener therefore affects rows that already exist.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set only by bind, and onClick reads its keyword, so a row must be bound before it is
         * tapped.
         */
        public SearchHistoryEntity entity;

        public TextView keywordView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.keywordView = itemView.findViewById(R.id.tv_keyword);
            itemView.setOnClickListener(this);
        }

        public void bind(SearchHistoryEntity entity) {
            this.entity = entity;
            this.keywordView.setText(entity.getKeyword());
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null) {
                listener.onKeywordClick(this.entity.getKeyword());
            }
            // The analytics call runs after the listener, whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
