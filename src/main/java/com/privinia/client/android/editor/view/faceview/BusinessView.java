/*
 * Paged workspace whose pages come from a BaseAdapter: setAdapter asks the adapter for every item
 * view up front, passing no convert view or parent, and adds each one at its own index.
 */
package com.privinia.client.android.editor.view.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

public class BusinessView extends Workspace {
    public BaseAdapter adapter;

    public BusinessView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BusinessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // A null adapter is stored and nothing is added; existing children are kept either way, so
        // callers clear them first, as setupWorkspace does.
        if (adapter != null) {
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                View item = adapter.getView(i, null, null);
                addView(item, i);
            }
        }
    }
}
