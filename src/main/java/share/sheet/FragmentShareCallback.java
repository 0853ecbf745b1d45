/*
 * Default share result listener for fragment callers. On completion it shows a success toast
 * through the fragment's activity. Every callback returns false.
 */
package share.sheet;

import androidx.fragment.app.Fragment;

import app.ui.ToastUtils;
import social.callback.TextResultListener;

public class FragmentShareCallback implements TextResultListener {
    public final Fragment fragment;

    public FragmentShareCallback(ShareSheetLauncher shareSheetLauncher, Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResult(String s) {
        return false;
    }

    @Override
    public boolean onComplete(String s) {
        // The host activity is looked up when the share completes, so it is null if the fragment
        // has been detached by then.
        ToastUtils.showPlainToast(fragment.getActivity(), "分享成功");
        return false;
    }

    @Override
    public boolean onError(String s) {
        return false;
    }
}
