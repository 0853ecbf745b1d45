/*
 * Opens the share sheet from a fragment or an activity. It builds Args with the given callback, or
 * a default one that toasts on success. It then hands Args and the bean to a new ShareSheetDialog
 * and shows it under a fixed tag.
 */
package share.sheet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privinia.core.detail_js.bean.ShareOnLineBean;

import androidx.fragment.app.FragmentActivity;
import social.callback.TextResultListener;

public class ShareSheetLauncher {

    // 枚举实现的单例
    public enum LauncherHolder {
        INSTANCE;
        public ShareSheetLauncher launcher = new ShareSheetLauncher();
    }

    public static ShareSheetLauncher getInstance() {
        return LauncherHolder.INSTANCE.launcher;
    }

    public void showFromFragment(Fragment fragment, ShareOnLineBean shareBean, TextResultListener callback) {
        ShareSheetDialog.Args args = new ShareSheetDialog.Args();
        // A null callback is replaced so the dialog's share call always receives a listener.
        if (callback != null) {
            args.callback = callback;
        } else {
            args.callback = new FragmentShareCallback(this, fragment);
        }

        // getFragmentManager returns null when the fragment is not attached, and then no sheet is
        // shown.
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            ShareSheetDialog dialog = new ShareSheetDialog();
            dialog.setArgs(args);
            dialog.setShareBean(shareBean);
            dialog.show(fm, "ZDMShareSheetDialog");
        }
    }

    public void showFromActivity(FragmentActivity activity, ShareOnLineBean shareBean, TextResultListener callback) {
        ShareSheetDialog.Args args = new ShareSheetDialog.Args();
        if (callback != null) {
            args.callback = callback;
        } else {
            args.callback = new ActivityShareCallback(this, activity);
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            ShareSheetDialog dialog = new ShareSheetDialog();
            dialog.setArgs(args);
            dialog.setShareBean(shareBean);
            dialog.show(fm, "ZDMShareSheetDialog");
        }
    }
}
