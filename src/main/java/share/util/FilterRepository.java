/*
 * Static helpers for sharing: one copies a link to the clipboard and shows a toast, the others
 * turn share data into beans. A detail page's JSON goes through Gson into a ShareOnLineBean, and
 * toShareBean then maps that bean onto a SocialShareWebpageObject for the bean's share scene.
 */
package share.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject;
import com.privinia.core.detail_js.bean.ShareOnLineBean;

import app.util2.ToastUtils;

/**
 * Share-sheet helpers: copying a link and turning a page's share data into the web-page share
 * that the social SDK sends to the bean's scene.
 */
public class FilterRepository {

    /**
     * Puts the link on the clipboard and says so.
     */
    public static void copyToClipboard(Context context, String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label "url" only describes the clip; the clip's text is the link itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        ToastUtils.showToast(context, "链接已复制", 14.0f);
    }

    public static ContentShareBaseBean toShareBean(ShareOnLineBean bean) {
        SocialShareWebpageObject object = new SocialShareWebpageObject();
        // The share scene string becomes the platform unchanged.
        object.platform = bean.getShareScene();
        object.url = bean.getArticle_url();
        // Only the "wx_timeline" scene uses share_pyq_title, and only when it is non-empty; any
        // other scene, or an empty pyq title, falls back to share_title.
        object.title = "wx_timeline".equals(bean.getShareScene()) && !TextUtils.isEmpty(bean.getShare_pyq_title())
                ? bean.getShare_pyq_title() : bean.getShare_title();
        // An empty share_sub_title falls back to the page's description.
        object.description = TextUtils.isEmpty(bean.getShare_sub_title()) ? bean.getDescription() : bean.getShare_sub_title();
        object.imagePath = bean.getShare_pic();
        return object;
    }

    /**
     * The share fields of a detail page's JSON (share_title, share_pic, article_url, ...) as a
     * share bean.
     */
    public static ShareOnLineBean toShareBean(com.google.gson.JsonObject data) {
        // A new Gson is made per call; JSON keys fill fields of the same name, and unknown keys
        // are skipped.
        return new com.google.gson.Gson().fromJson(data, ShareOnLineBean.class);
    }
}
