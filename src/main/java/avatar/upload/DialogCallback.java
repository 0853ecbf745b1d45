package avatar.upload;

/**
 * Connects the bottom sheet to the task that showed it. It overrides no callback methods.
 */
public class DialogCallback
implements AvatarBottomSheetDialog.Callback {
    public final ShowAvatarDialogTask task;

    public DialogCallback(ShowAvatarDialogTask task2) {
        this.task = task2;
    }

}
