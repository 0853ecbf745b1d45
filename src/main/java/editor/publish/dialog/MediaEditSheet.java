/*
 * Bottom sheet for one item in the publish media list. It shows either a video-cover entry or an
 * image-edit entry, plus a delete entry, chosen from the is_video and is_upload_url arguments. The
 * listener given to setListener is cast to HelperCallbackWrapper. From it the sheet reaches the
 * PhotoHolder, then its PhotoAdapter's MediaActionCallback, then, through a PhotoClickHandler
 * cast, the publish fragment. Edit taps pass the holder's adapter position to onMediaEdit, and
 * delete taps open a confirmation whose answer goes to a PhotoDeleteListener built with that
 * position. A tap on any of the three entries dismisses the sheet.
 */
package editor.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.client.android.editor.R;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.Arrays;
import java.util.List;

import app.util.view.helper.DialogFactory;
import app.common.base.dialog.BaseDialogFragment;
import app.dialog.view.popup.DialogParams;
import app.album.video.BaskPublishFragment;
import app.album.video.HelperCallbackWrapper;
import app.album.video.PhotoClickHandler;
import app.album.video.PhotoDeleteListener;
import editor.publish.callback.MediaActionCallback;

public class MediaEditSheet extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so all
     * settings arrive through the arguments bundle.
     */
    public MediaEditSheet() {
    }

    public boolean isVideo = false;

    public boolean isUploadUrl = false;

    /**
     * Declares no methods, but onClick casts whatever listener is set to HelperCallbackWrapper, so
     * any listener passed in has to be one.
     */
    public interface Listener {

    }

    public MediaEditSheet.Listener listener;

    @Override public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog =
            (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.sheet_dialog_bask_publish_media_edit, null);
        // With no arguments both flags stay false, so the sheet shows image-edit and delete.
        if (getArguments() != null) {
            isVideo = getArguments().getBoolean("is_video");
            isUploadUrl = getArguments().getBoolean("is_upload_url");
        }
        dialog.setContentView(view);
        ((View) view.getParent()).setBackground(new ColorDrawable(0));
        // Both edit entries start hidden, and only the one matching the media type is shown and
        // given the click listener.
        view.findViewById(R.id.layout_image_edit).setVisibility(View.GONE);
        view.findViewById(R.id.layout_video_cover).setVisibility(View.GONE);
        if (isVideo) {
            view.findViewById(R.id.layout_video_cover).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_video_cover).setOnClickListener(this);
        } else {
            view.findViewById(R.id.layout_image_edit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_image_edit).setOnClickListener(this);
        }
        // Upload-URL items offer only delete. This overrides the visibility set just above, while
        // the click listener stays attached to the now-hidden entry.
        if (isUploadUrl) {
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
            view.findViewById(R.id.layout_image_edit).setVisibility(View.GONE);
            view.findViewById(R.id.layout_video_cover).setVisibility(View.GONE);
        }
        view.findViewById(R.id.layout_media_del).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_video_cover) {
            if (listener != null) {
                // The holder is read at tap time, so the position used is the holder's current one
                // rather than its position when the sheet opened.
                BaskPublishFragment.PhotoAdapter.PhotoHolder holder = ((HelperCallbackWrapper) listener).callback;
                MediaActionCallback actionCallback = ((BaskPublishFragment.PhotoAdapter) holder.getBindingAdapter()).listener;
                if (actionCallback != null) {
                    // RecyclerView returns NO_POSITION (-1) while an update is pending, and that
                    // value is passed on unchanged.
                    int position = holder.getAdapterPosition();
                    ((PhotoClickHandler) actionCallback).onMediaEdit(position);
                }
            }
            // Dismissal happens even when no listener or action callback is set.
            dismiss();
        } else if (v.getId() == R.id.layout_image_edit) {
            if (listener != null) {
                BaskPublishFragment.PhotoAdapter.PhotoHolder holder = ((HelperCallbackWrapper) listener).callback;
                MediaActionCallback actionCallback = ((BaskPublishFragment.PhotoAdapter) holder.getBindingAdapter()).listener;
                if (actionCallback != null) {
                    int position = holder.getAdapterPosition();
                    ((PhotoClickHandler) actionCallback).onMediaEdit(position);
                }
            }
            dismiss();
        } else if (v.getId() == R.id.layout_media_del) {
            if (listener != null) {
                BaskPublishFragment.PhotoAdapter.PhotoHolder holder = ((HelperCallbackWrapper) listener).callback;
                MediaActionCallback actionCallback = ((BaskPublishFragment.PhotoAdapter) holder.getBindingAdapter()).listener;
                if (actionCallback != null) {
                    int position = holder.getAdapterPosition();
                    PhotoClickHandler clickHandler = (PhotoClickHandler) actionCallback;
                    // The position indexes the fragment's photo list directly, and the item's
                    // video flag picks which of the two prompt strings is shown.
                    String message = ((PhotoInfo) BaskPublishFragment.getPhotos(clickHandler.fragment).get(position)).isVideo()
                            ? "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u89c6\u9891\u5417"
                            : "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u56fe\u7247\u5417";
                    // If the publish fragment has no context (it is detached), no confirmation
                    // appears, but the sheet still closes.
                    if (clickHandler.fragment.getContext() != null) {
                        Context context = clickHandler.fragment.getContext();
                        DialogParams popupInfo = new DialogParams(context);
                        List<String> buttons = Arrays.asList(new String[]{"\u5220\u9664", "\u53d6\u6d88"});
                        // The delete listener captures the position now, so it receives this index
                        // whenever the confirmation is answered, even after the sheet is gone.
                        PhotoDeleteListener deleteListener = new PhotoDeleteListener(clickHandler, position);
                        ConfirmDialogView dialogView = DialogFactory.createConfirmDialog(context, 0, "\u63d0\u793a", message,
                                null);
                        dialogView.setButtons(buttons);
                        dialogView.setPopupInfo(popupInfo);
                        dialogView.setListener(deleteListener);
                        // The confirmation uses the publish fragment's context, so it is already
                        // showing before this sheet dismisses itself.
                        dialogView.show();
                    }
                }
            }
            dismiss();
        }
    }

    /**
     * Must be called before the user taps. Without a listener, taps only close the sheet.
     */
    public void setListener(MediaEditSheet.Listener listener) {
        this.listener = listener;
    }
}
