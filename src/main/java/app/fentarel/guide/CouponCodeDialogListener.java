/*
 * Answers the coupon code dialog's copy callback with no action; the constructor ignores the
 * fragment it is given.
 */
package app.fentarel.guide;

import com.privinia.core.fentarel.dialog.CouponCodeDialog;

/**
 * 优惠券代码弹窗回调（空实现）
 */
public class CouponCodeDialogListener implements CouponCodeDialog.CopyListener {

    public CouponCodeDialogListener(FentarelDetailFragment fragment) {
    }

    @Override
    public void onCouponCodeCopied(final String str) {
    }
}
