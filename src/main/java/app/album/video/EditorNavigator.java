/*
 * Routes every editor entry point through one singleton. launchEditor looks a key up in the drafts
 * and either opens the publish activity with the draft as JSON or falls through to a new post. The
 * other entry points go straight to start, which stores the topic id, checks the login when an
 * activity hosts the call, and ends in navigateToPublish.
 */
package app.album.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.privinia.client.android.editor.BaskAlbumActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;

import java.util.HashMap;
import java.util.Map;

import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.data.core.AppContextHolder;
import app.login.ui.LoginBottomSheetDialog;
import app.ui.GsonUtils;
import app.ui.ToastUtils;
import common.editor.bean.EditorParams;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens the bask editor. A key that names a draft of this user (a draft row's article hash id)
 * reopens that draft in the publish screen; otherwise, once the user is logged in (the login sheet
 * asks a logged-out user) and has a mobile number bound, the server
 * creates the new post and the album opens with its reply as "bask_response", as
 * BaskAlbumActivity.start2 opens it (photos or one video); from a context without an Activity, in a
 * new task with start2's media type (its other extras are the album's defaults).
 */
public class EditorNavigator {
    private static final String ALBUM_ACTIVITY = "com.privinia.client.android.editor.BaskAlbumActivity";
    private static final String PUBLISH_ACTIVITY = "com.privinia.client.android.editor.BaskPublishActivity";
    private static final EditorNavigator INSTANCE = new EditorNavigator();
    /**
     * Set by start and read by navigateToPublish; it is empty until the first start, and a direct
     * navigateToPublish call reuses the last stored value.
     */
    private String topicId = "";

    public static EditorNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * Reopens the draft that videoPath names, else starts a new post.
     */
    public void launchEditor(Context context, String videoPath) {
        // An empty key skips the lookup; an unknown key and an empty one both start a new post
        // with no topic.
        BaskDraftBean draft = TextUtils.isEmpty(videoPath) ? null : BaskDraftsUtil.getDraft(videoPath);
        if (draft == null) {
            start(context, "");
            return;
        }
        Intent intent = new Intent().setClassName(context, PUBLISH_ACTIVITY);
        intent.putExtra("draft_bask", GsonUtils.toJson(draft));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts a new post in the given topic id (empty for none).
     */
    public void launchEditorWithParams(String topicId, EditorParams params) {
        start(AppContextHolder.context, topicId);
    }

    /**
     * Starts a new post in the given topic id (empty for none).
     */
    public void openEditor(String topicId, Context context) {
        start(context, topicId);
    }

    private void start(Context context, String topicId) {
        this.topicId = topicId;
        Activity activity = LoginHelper.findActivity(context);
        // A context with no FragmentActivity behind it, including none at all, cannot host the
        // login sheet, so the request is sent at once without the login check.
        if (!(activity instanceof FragmentActivity)) {
            navigateToPublish(context);
            return;
        }
        LoginCheckCallback check = new LoginCheckCallback(this, (FragmentActivity) activity);
        if (LoginHelper.isLoggedIn()) {
            // A logged-in user goes through the same callback as a completed login, with the
            // current user info.
            check.onLoginSuccess(LoginHelper.getUserInfo());
        } else {
            // The sheet reports to the same callback, so both paths continue in
            // LoginCheckCallback.
            new LoginBottomSheetDialog(check).show(((FragmentActivity) activity).getSupportFragmentManager(), "login");
        }
    }

    /**
     * Creates the post on the server and opens the album with the reply; a refusal is shown.
     */
    public void navigateToPublish(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", topicId);
        // Copies the topic before the async request, so a later start that changes topicId does
        // not alter where this reply is sent.
        String topic = topicId;
        // Posts topic_id to the create endpoint on the io scheduler and handles the reply on the
        // main thread; any error in the stream shows the network error toast.
        ApiClient.getInstance()
                .requestPost("https://api.example/v1/cms/shequ/create_shaiwu", params, JsonObject.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(reply -> {
                    // A non-zero error_code means the server refused; its error_msg is shown and
                    // nothing opens.
                    if (reply.get("error_code").getAsInt() != 0) {
                        ToastUtils.showWarningToast(context, reply.get("error_msg").getAsString());
                        return;
                    }
                    Activity activity = LoginHelper.findActivity(context);
                    if (activity != null) {
                        // a new post: photos or one video, the album's new-post launch
                        BaskAlbumActivity.start2(activity, topic, reply.toString(), 0, false);
                        return;
                    }
                    // Without an activity, the album is started by class name in a new task with
                    // media_type 1, since start2 needs an activity.
                    Intent intent = new Intent().setClassName(context, ALBUM_ACTIVITY);
                    intent.putExtra("huati_id", topic);
                    intent.putExtra("bask_response", reply.toString());
                    intent.putExtra("media_type", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }, throwable -> ToastUtils.showWarningToast(context, context.getString(R.string.toast_network_error)));
    }
}
