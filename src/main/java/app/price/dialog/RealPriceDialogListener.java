/*
 * Confirm-dialog button listener: a click at a position sends the fragment to the page for one
 * real-price row. A plain click is handed to the binder along with this listener.
 */
package app.price.dialog;

import android.view.View;

import com.privinia.core.product_detail.bean.ProRealPriceBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.view.confirm.ConfirmDialogBinder;

public class RealPriceDialogListener implements ConfirmDialogView.ButtonClickListener {
    public final WikiDetailFragment fragment;
    public final ProRealPriceBean.RowsBean bean;

    public RealPriceDialogListener(WikiDetailFragment fragment, ProRealPriceBean.RowsBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    /**
     * Returns true after the redirect, which reports the click as handled.
     */
    @Override
    public boolean onButtonClickAt(View v, String source, int position) {
        WikiDetailFragment.redirect(this.fragment, this.bean);
        return true;
    }

    @Override
    public void onButtonClick(View v, String source) {
        ConfirmDialogBinder.bind(this, v, source);
    }
}
