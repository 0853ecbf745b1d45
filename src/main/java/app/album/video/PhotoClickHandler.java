package app.album.video;

import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.SelectCoverActivity;

import app.ui.GsonUtils;
import editor.publish.callback.MediaActionCallback;
import app.data.rx.SelectCoverDialog;
import app.base.config.DefaultConstants;

/**
 * Handles taps on items in the publish fragment's media list, reading the photo list, count, topic
 * and response straight from the owner.
 */
public class PhotoClickHandler implements MediaActionCallback {

        private final BaskPublishFragment owner;

        public PhotoClickHandler(BaskPublishFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onPhotoClick(int position) {
            // A video opens the cover-selection dialog; any other item opens the media editor.
            if (BaskPublishFragment.getPhotos(owner).get(position).isVideo()) {
                SelectCoverDialog dialog = SelectCoverDialog.newInstance(BaskPublishFragment.getPhotos(owner).get(position));
                dialog.setCallback(() -> SelectCoverActivity.startForResult(owner.getActivity(), DefaultConstants.ENTER_TYPE, 3));
                dialog.showDialog(owner.getChildFragmentManager(), "video_import");
            } else {
                // Only the first getPhotoCount entries are serialised, so later list entries never
                // reach the editor; a count beyond the list size throws.
                String s1 = GsonUtils.toJson(BaskPublishFragment.getPhotos(owner).subList(0, BaskPublishFragment.getPhotoCount(owner)));
                owner.startActivity(BaskMediaEditActivity.createIntent(BaskPublishFragment.getActivityContext(owner), s1, BaskPublishFragment.getTopicId(owner), BaskPublishFragment.getBaskResponse(owner), position, 1, false, 0));
            }
        }
    }
