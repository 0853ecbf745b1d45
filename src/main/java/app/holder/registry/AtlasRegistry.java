package app.holder.registry;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder注册表，用于记录ViewType<->ViewHolder的所属关系
 *
 */
public interface AtlasRegistry {

    /**
     * A new holder of the class registered for the view type in parent, or null when no class is.
     */
    <T extends RecyclerView.ViewHolder> T createHolder(ViewGroup parent, int viewType);
}
