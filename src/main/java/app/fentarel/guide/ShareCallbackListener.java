/*
 * Shows a plain success toast on the owning fragment's activity when sharing completes. The error
 * and result callbacks show nothing, and all three callbacks return false.
 */
package app.fentarel.guide;

import app.ui.ToastUtils;
import social.callback.TextResultListener;

/**
 * 分享回调监听器，处理分享结果
 * 职责：显示分享结果提示
 */
public class ShareCallbackListener implements TextResultListener {

    public final FentarelDetailFragment owner;

    public ShareCallbackListener(FentarelDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onComplete(String s) {
        ToastUtils.showPlainToast(owner.getActivity(), "分享成功");
        return false;
    }

    @Override
    public boolean onError(String s) {
        return false;
    }

    @Override
    public boolean onResult(String s) {
        return false;
    }
}
