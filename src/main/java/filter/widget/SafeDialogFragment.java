/*
 * Shows a dialog fragment only when the manager is non-null and the fragment is not already added,
 * and ignores any exception that the show call throws.
 */
package filter.widget;

import androidx.fragment.app.FragmentManager;

import app.common.base.dialog.BaseDialogFragment;

public class SafeDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        if (!isDetached()) {
            super.onStart();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(manager==null){
            return;
        }
        try {
            // Running queued transactions first lets isAdded see a show that is still pending, so
            // two quick calls add the fragment once.
            manager.executePendingTransactions();
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // If that check fails, the show is retried once, and a second failure is dropped.
            try {
                super.show(manager, tag);
            } catch (Exception e2) {
            }
        }
    }
}
