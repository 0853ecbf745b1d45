/*
 * Dialog with a single TextView that shows the noun's title and content on two lines; setData
 * refreshes that text when the view already exists.
 */
package app.pricealert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.privinia.core.product_detail.bean.WikiNounInfoBean;

import app.common.base.dialog.BaseDialogFragment;
import app.detail.Navigator;

/**
 * The noun panel: a term of the product page and what it means.
 */
public class NounPanel extends BaseDialogFragment {
    public final Navigator navigator;
    /**
     * Must be set before the view is created, because onCreateView reads its title and content.
     */
    public WikiNounInfoBean.DataBean data;

    public NounPanel(Navigator navigator, Context context) {
        this.navigator = navigator;
    }

    public void setData(WikiNounInfoBean.DataBean data) {
        this.data = data;
        // getView() is the TextView that onCreateView returned, so the cast holds. Before the view
        // exists, onCreateView takes the text from data.
        if (getView() != null) {
            ((TextView) getView()).setText(data.title + "\n" + data.content);
        }
    }

    public void show(FragmentManager manager) {
        // isAdded prevents a second show while the panel is attached.
        if (!isAdded()) {
            show(manager, "product_noun_panel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setPadding(36, 36, 36, 36);
        text.setText(data.title + "\n" + data.content);
        return text;
    }
}
