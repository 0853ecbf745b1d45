/*
 * Holds the tv_name text of a letter header row, looked up once at construction; callers set its
 * text through nameView.
 */
package app.kit.module.filter.drawer.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;

/**
 * The letter header above a section of an A-Z list.
 */
public class IndexTitleHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public IndexTitleHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
    }
}
