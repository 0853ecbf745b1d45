/*
 * Holds the no-argument Callback that DialogQueueManager runs when a queue is found empty.
 */
package app.dialog.lifecycle;

public interface DialogListeners {

    interface Callback {
        void execute();
    }

}
