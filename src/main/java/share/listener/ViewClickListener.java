/*
 * Callback contract for reacting to a click on a given view.
 */
package share.listener;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
