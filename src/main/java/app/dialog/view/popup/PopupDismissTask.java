package app.dialog.view.popup;

import com.privinia.core.zzalert.dialog.core.PopupDialogView;

/**
 * Posted to dismiss the given popup view later, for example from a handler.
 */
public class PopupDismissTask implements Runnable {
    public final PopupDialogView popupView;

    public PopupDismissTask(PopupDialogView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void run() {
        PopupDialogView.dismiss(popupView);
    }
}
