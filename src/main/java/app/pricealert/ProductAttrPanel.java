/*
 * Dialog that lists a product's variants and vote options. setData stores the reply and re-renders
 * a view that already exists; onCreateView builds a padded vertical list and renders into it.
 * Tapping a variant records its text, which buildAttrText later returns, and calls the host's
 * performItemAction. Tapping a vote calls the host's onVoteClick with the option's index. onStart
 * hooks a BottomSheetLayoutListener onto the bottom sheet.
 */
package app.pricealert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;

import app.common.base.dialog.BaseDialogFragment;

/**
 * The spec panel: the product's variants (a tap switches the page to that variant) and the vote
 * options with their counts (a tap votes).
 */
public class ProductAttrPanel extends BaseDialogFragment {
    public final AbstractProductDetailFragment host;
    public WikiProductAttrBean.DataBean data;
    public int which;
    public int category;
    /**
     * Empty until a variant is tapped; buildAttrText treats empty as nothing chosen.
     */
    public String selectedText = "";

    public ProductAttrPanel(AbstractProductDetailFragment host) {
        this.host = host;
    }

    public void setData(WikiProductAttrBean.DataBean data, int which, int category) {
        this.data = data;
        this.which = which;
        this.category = category;
        // Before the view exists, onCreateView renders from data later. Afterwards the view is the
        // LinearLayout made there, so the cast holds.
        if (getView() != null) {
            render((LinearLayout) getView());
        }
    }

    /** The spec text chosen last, or the given default when none is. */
    public String buildAttrText(String defaultText) {
        // With nothing chosen, a null default gives "" and a default "128GB" gives "128GB"; a
        // tapped variant's text wins over any default.
        return TextUtils.isEmpty(selectedText) ? (defaultText == null ? "" : defaultText) : selectedText;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "product_attr_panel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(36, 36, 36, 36);
        render(list);
        return list;
    }

    /** The title, a row a variant and a row a vote option with its count. */
    void render(LinearLayout list) {
        // Clearing first lets setData re-render into the same list without duplicate rows.
        list.removeAllViews();
        TextView title = new TextView(list.getContext());
        title.setText(data.getTitle());
        list.addView(title);
        // Either list may be null; it is then skipped.
        if (data.getProducts() != null) {
            for (WikiProductAttrBean.ProductBean product : data.getProducts()) {
                TextView item = new TextView(list.getContext());
                item.setText(product.getAttr_text());
                item.setPadding(0, 24, 0, 24);
                item.setOnClickListener(v -> {
                    selectedText = product.getAttr_text();
                    // Passes click type 2, with the panel title as the document title.
                    host.performItemAction(product.getHash_id(), product.getAttr_text(), data.getTitle(), 2);
                });
                list.addView(item);
            }
        }
        if (data.getVotes() != null) {
            for (int i = 0; i < data.getVotes().size(); i++) {
                WikiProductAttrBean.VoteBean vote = data.getVotes().get(i);
                TextView item = new TextView(list.getContext());
                item.setText(vote.title + " " + vote.count);
                // position is the index in the votes list; the third option, for example, sends 2.
                int position = i;
                item.setOnClickListener(v -> host.onVoteClick(position));
                list.addView(item);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looks up the Material bottom-sheet container. When the dialog or the sheet is absent, no
        // listener is added.
        View sheet = getDialog() == null ? null : getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && getView() != null) {
            // The listener gets the sheet's behavior, and the panel view for both of its view
            // arguments.
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            getView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new BottomSheetLayoutListener(this, behavior, getView(), getView()));
        }
    }
}
