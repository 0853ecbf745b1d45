/*
 * Shows the owning fragment's current options list. It reads options and selectedIndex from the
 * fragment on every count and bind, so any swap or reset made there appears after a notify. Rows
 * are created as the fragment's inner OptionViewHolder, which handles taps.
 */
package app.report.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.ReportOtion;

/**
 * Lists the current report options of a {@link ReportDialogFragment} and marks the selected one.
 */
public class ReportOptionAdapter extends RecyclerView.Adapter {

    public final ReportDialogFragment dialog;

    public ReportOptionAdapter(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_option_item, parent, false);
        // OptionViewHolder is an inner class, so it has to be created through the fragment
        // instance.
        return dialog.new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which becomes a child list after the user drills down.
        return dialog.options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportDialogFragment.OptionViewHolder viewHolder = (ReportDialogFragment.OptionViewHolder) holder;
        // Both branches set the state because a recycled holder keeps the selection of the row it
        // showed before.
        if (dialog.selectedIndex != position) {
            viewHolder.checkButton.setSelected(false);
        } else {
            viewHolder.checkButton.setSelected(true);
        }
        ReportOtion option = dialog.options.get(position);
        viewHolder.title.setText(option.getReport_title());
    }
}
