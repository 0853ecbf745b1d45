/*
 * Dialog fragment that skips onStart once it is detached and guards show against adding the dialog
 * twice or failing with an exception.
 */
package app.social.sdk;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.common.base.dialog.BaseDialogFragment;

public class SocialDialogFragment extends BaseDialogFragment {
    @Override
    public void onStart() {
        // When the fragment is detached, super.onStart is skipped entirely.
        boolean detached = this.isDetached();
        if (!detached) {
            super.onStart();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        if (manager != null) {
            try {
                // Pending transactions are flushed first, so that isAdded reflects any show that
                // is still queued and a repeated call does not add the dialog a second time.
                manager.executePendingTransactions();
                boolean alreadyAdded = this.isAdded();
                if (!alreadyAdded) {
                    super.show(manager, tag);
                }
                
            } catch (Exception error) {
                // If flushing or the check throws, show is tried once more without the guard. A
                // second failure is only logged, and a null manager does nothing.
                Log.e("show", error.getMessage());

                try {
                    super.show(manager, tag);
                } catch (Exception error2) {
                    Log.e("show", error2.getMessage());
                }

            }

        }
    }
}
