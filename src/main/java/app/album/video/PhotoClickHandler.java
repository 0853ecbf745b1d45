/*
 * Responds to taps on a media item in BaskPublishFragment's list. Tapping a video opens
 * SelectCoverDialog, whose callback starts SelectCoverActivity for a result, with the default
 * ratio and request code 3. Tapping a photo opens the media editor at the tapped position, with
 * argument 1 and no video.
 */
package app.album.video;

import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.SelectCoverActivity;

import app.ui.GsonUtils;
import editor.publish.callback.MediaActionCallback;
import app.album.video.dialog.SelectCoverDialog;
import app.base.config.DefaultConstants;

public class PhotoClickHandler implements MediaActionCallback {

        public final BaskPublishFragment fragment;

        public PhotoClickHandler(BaskPublishFragment owner) {
            this.fragment = owner;
        }

        public void onMediaEdit(int position) {
            if (BaskPublishFragment.getPhotos(fragment).get(position).isVideo()) {
                SelectCoverDialog dialog = SelectCoverDialog.create(BaskPublishFragment.getPhotos(fragment).get(position));
                dialog.setCallback(() -> SelectCoverActivity.startForResult(fragment.getActivity(), DefaultConstants.DEFAULT_RATIO, 3));
                dialog.show(fragment.getChildFragmentManager(), "video_import");
            } else {
                // Only the first getPhotoCount entries are serialised. subList throws if that
                // count is larger than the list size.
                String s1 = GsonUtils.toJson(BaskPublishFragment.getPhotos(fragment).subList(0, BaskPublishFragment.getPhotoCount(fragment)));
                fragment.startActivity(BaskMediaEditActivity.createIntent(BaskPublishFragment.getActivityContext(fragment), s1, BaskPublishFragment.getTopicId(fragment), BaskPublishFragment.getBaskResponse(fragment), position, 1, false, 0));
            }
        }
    }
