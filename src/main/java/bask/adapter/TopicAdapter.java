/*
 * Shows each recommended topic as a padded TextView built in code, prefixed with "#". The list and
 * listener are fixed at construction, and the list is read live, so changes to it need a notify
 * call to redraw.
 */
package bask.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.editor.bean.BaskPublishTopicBean;

import java.util.List;

/**
 * The topics the publish screen recommends, one tag each; a tapped tag becomes the post's topic.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicHolder> {
    public final List<BaskPublishTopicBean.RecommendTopicsBean> topics;
    public final OnTopicClickListener listener;

    public interface OnTopicClickListener {
        void onTopicClick(BaskPublishTopicBean.RecommendTopicsBean topicBean, int position);
    }

    public TopicAdapter(List<BaskPublishTopicBean.RecommendTopicsBean> topics, OnTopicClickListener listener) {
        this.topics = topics;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 8dp to pixels; for example, density 2.0 gives 16px on the sides and 8px on the
        // top and bottom.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        BaskPublishTopicBean.RecommendTopicsBean topic = topics.get(position);
        ((TextView) holder.itemView).setText("#" + topic.getArticle_title());
        // The position is read at click time, so it follows later moves; it is NO_POSITION (-1)
        // while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onTopicClick(topic, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        public TopicHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
