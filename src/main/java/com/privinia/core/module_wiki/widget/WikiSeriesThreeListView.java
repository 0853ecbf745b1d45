package com.privinia.core.module_wiki.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privinia.core.compat.common.widget.filter.ThreeListView;

import java.util.List;

import filter.widget.category.FilterItem;

/**
 * The three-level picker of the brand series page, with clear and confirm buttons under the
 * lists; a tap on the empty-data hint asks for a retry.
 */
public class WikiSeriesThreeListView extends ThreeListView {
    public OnThreeListListener threeListListener;

    public WikiSeriesThreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout buttons = new LinearLayout(context);
        Button clear = new Button(context);
        clear.setText("重置");
        clear.setOnClickListener(v -> threeListListener.onClear());
        buttons.addView(clear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> threeListListener.onConfirm());
        buttons.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomView.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView.setOnClickListener(v -> threeListListener.onRetry());
    }

    public void setEVent(OnThreeListListener listener) {
        threeListListener = listener;
        super.setEVent(listener);
    }

    /**
     * Shows a new first level keeping the items' own selection (no item is selected for them).
     */
    public void setDataNoDefault(List<? extends FilterItem> data) {
        emptyView.setVisibility(GONE);
        primaryAdapter.items = data;
        primaryAdapter.notifyDataSetChanged();
    }

    /**
     * The level taps plus the buttons and the retry of the empty-data hint.
     */
    public interface OnThreeListListener extends OnLevelClickListener {
        void onConfirm();

        void onCancel();

        void onClear();

        void onRetry();
    }
}
