/*
 * A queued dialog: its name is the dedup key in the queue, and attach shows it on a host.
 */
package app.dialog.lifecycle;

import base.ui.activity.HostActivity;

public interface DialogPresenter {

    String getName();

    void attach(HostActivity activity);

    void release();

}
