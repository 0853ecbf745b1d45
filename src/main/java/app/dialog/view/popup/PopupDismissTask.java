package app.dialog.view.popup;

import com.privinia.core.zzalert.dialog.core.PopupDialogView;

/**
 * Posted to place the given popup view next to its target once its size is applied.
 */
public class PopupDismissTask implements Runnable {
    public final PopupDialogView popupView;

    public PopupDismissTask(PopupDialogView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void run() {
        PopupDialogView.positionPopup(popupView);
    }
}
