/*
 * A bottom-sheet list of report reasons. A title and a string array arrive in the arguments and
 * are shown with one row per string. A tap on a row passes its adapter position to the
 * ReasonListener. The caller decides what each position means and when the sheet closes.
 */
package app.comment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;

import filter.widget.SafeDialogFragment;

public class ReportReasonDialog extends SafeDialogFragment {

    public RecyclerView recyclerView;
    public TextView titleView;
    public ReasonAdapter adapter;
    public String title;
    public String[] items;

    public interface ReasonListener {
        void onReasonSelected(int position);
    }

    public ReasonListener reasonListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both values may be null when arguments are missing; the title then shows nothing and
            // the list is empty.
            title = arguments.getString("title");
            items = arguments.getStringArray("items");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast needs the superclass to return a BottomSheetDialog. The whole view is built
        // here and set as the dialog content instead of being returned from onCreateView.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.sheet_dialog_report, null);
        recyclerView = view.findViewById(R.id.recycler);
        titleView = view.findViewById(R.id.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReasonAdapter();
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);

        titleView.setText(title);
        // Items are set after the adapter is attached, so notifyDataSetChanged makes the list draw
        // them.
        adapter.items = items;
        adapter.notifyDataSetChanged();

        return dialog;
    }

    public void setReasonListener(ReasonListener listener) {
        this.reasonListener = listener;
    }

    // 举报弹框列表条目
    class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            textView.setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (reasonListener != null) {
                // getAdapterPosition returns -1 (NO_POSITION) for a row being removed, and the
                // listener receives that value unchanged.
                reasonListener.onReasonSelected(getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    // 举报弹框列表
    class ReasonAdapter extends RecyclerView.Adapter {

        public String[] items;

        public ReasonAdapter() {}

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
            // The bounds check stops a stale holder from reading past the array.
            if (items != null && position < items.length) {
                viewHolder.textView.setText(items[position]);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so its layout params are set here: -1 and -2
            // mean MATCH_PARENT width and WRAP_CONTENT height, so each row spans the list.
            View rootView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_dialog_report_item, null);
            rootView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new ReasonViewHolder(rootView2);
        }
    }

}
