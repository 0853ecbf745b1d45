package avatar.upload;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * Connects the bottom sheet to the task that showed it: each choice asks for its permission, then
 * the presenter opens the camera or the album.
 */
public class DialogCallback
implements AvatarBottomSheetDialog.Callback {
    public final ShowAvatarDialogTask task;

    public DialogCallback(ShowAvatarDialogTask task2) {
        this.task = task2;
    }

    @Override
    public void onTakePhoto() {
        AndPermission.with(task.presenter.activity).runtime().permission(Permission.CAMERA)
                .onGranted(task.presenter::onCameraPermissionGranted)
                .onDenied(task.presenter::onCameraPermissionDenied).start();
    }

    @Override
    public void onPickPhoto() {
        AndPermission.with(task.presenter.activity).runtime().permission(Permission.Group.STORAGE)
                .onGranted(task.presenter::onAlbumPermissionGranted)
                .onDenied(task.presenter::onPermissionDenied).start();
    }
}
