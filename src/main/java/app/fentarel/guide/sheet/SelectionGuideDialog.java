/*
 * Shows a list of related products in a bottom sheet dialog. Callers use show(manager, data),
 * which stores the data before the fragment is shown. onCreate dismisses the dialog when data or
 * context is missing, onCreateDialog builds the sheet and registers the state callback and the
 * one-shot height listener, and onActivityCreated fills the list. Static accessors let those
 * helper classes reach the views this dialog owns.
 */
package app.fentarel.guide.sheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.core.fentarel.R;
import com.privinia.core.fentarel.bean.RelevantProductBean;
import com.privinia.zzkit.holders.Holder12025;
import com.privinia.zzkit.holders.beans.Feed12025Bean;

import java.util.ArrayList;
import java.util.List;

import app.data.core.AppContextHolder;
import app.common.base.dialog.BaseDialogFragment;

public class SelectionGuideDialog extends BaseDialogFragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ImageView tapView;
    public RelevantProductBean.Data data;

    /**
     * Used by PeekHeightLayoutListener and BottomSheetStateCallback; both accessors return null
     * until onCreateDialog runs.
     */
    public static RecyclerView getRecyclerView(SelectionGuideDialog dialog) {
        return dialog.recyclerView;
    }

    public static ImageView getTapView(SelectionGuideDialog dialog) {
        return dialog.tapView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no data, the list gets no layout manager, adapter or decoration.
        if (data == null) return;
        GuideAdapter adapter = new GuideAdapter();
        // The adapter's default empty list is replaced by the list returned from data.getList().
        adapter.items = data.getList();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GuideItemDecoration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() == null || data == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.selection_dialog_style);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_selection_guide, null);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        tapView = rootView.findViewById(R.id.tap_view);
        dialog.setContentView(rootView);
        // The parent exists only after setContentView; it is the container BottomSheetDialog wraps
        // around the layout, and it is also the view whose behavior is looked up below.
        View parentContainer = (View) rootView.getParent();
        // Caps the sheet at 85% of screen height; for example, a 2400 px screen gives 2040.
        int maxScreenHeight = (int) (AppContextHolder.context.getResources().getDisplayMetrics().heightPixels * 0.85);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView.getParent());
        behavior.addBottomSheetCallback(new BottomSheetStateCallback(this));
        // The listener also receives parentContainer and sets its height to the computed sheet
        // height.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener(this, maxScreenHeight, behavior, parentContainer));
        return dialog;
    }


    public void show(FragmentManager manager, RelevantProductBean.Data data) {
        // data must be set before show, because onCreate and onActivityCreated read it.
        this.data = data;
        show(manager, "relevant_products");
    }

    static class GuideAdapter extends RecyclerView.Adapter {

        public List<Feed12025Bean> items;

        public GuideAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses Holder12025 whatever the view type, and the bind step checks the type
            // before setting its data.
            return new Holder12025(parent);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof Holder12025)
                ((Holder12025) holder).setItemDataSource(items.get(position));
        }
    }

}
