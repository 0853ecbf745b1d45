/*
 * Holds the tv_name text of a link cell, looked up once at construction so that binding needs no
 * further view lookups.
 */
package app.kit.module.filter.drawer.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;

/**
 * The link cell of a filter grid ("查看更多", "全部").
 */
public class TitleHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public TitleHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
    }
}
