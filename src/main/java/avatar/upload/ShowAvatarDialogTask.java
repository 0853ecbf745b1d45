/*
 * Shows the avatar source bottom sheet on the presenter's activity, with a DialogCallback for its
 * choices; any exception while showing it is printed and ignored.
 */
package avatar.upload;

public class ShowAvatarDialogTask
implements Runnable {
    public final AvatarPickerPresenter presenter;

    public ShowAvatarDialogTask(AvatarPickerPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void run() {
        try {
            new AvatarBottomSheetDialog(new DialogCallback(this)).show(this.presenter.activity.getSupportFragmentManager(), "ChangeAvatarBottomSheetDialog");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
