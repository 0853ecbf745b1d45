/*
 * Translates an inner share bean into a WeiboMultiMessage and posts it to the intermediate
 * activity's social handler as message 513. Text beans become a text object and image beans an
 * image object. Webpage beans become both an image built from the thumbnail and a text of title
 * plus link. Any other bean type is still posted, as a message with no objects set.
 */
package app.social.share.weibo;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.platforms.weibo.WeiboSocialSDKIntermediateActivity;

public class WeiboShareTask implements Runnable {

    public final WeiboSocialSDKIntermediateActivity activity;
    public final ContentShareBaseBean bean;

    public WeiboShareTask(WeiboSocialSDKIntermediateActivity activity, ContentShareBaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (bean instanceof SocialShareTextObject) {
            SocialShareTextObject socialShareTextObject = (SocialShareTextObject) bean;

            TextObject textObject = new TextObject();

            textObject.text = socialShareTextObject.getText();

            weiboMessage.textObject = textObject;
        } else if (bean instanceof SocialShareImageInnerObject) {
            SocialShareImageInnerObject socialShareImageObject = (SocialShareImageInnerObject) bean;

            // The bean's own isLocalImage flag decides how the path is treated, whereas the
            // webpage branch below always passes true.
            ImageObject imageObject = WeiboSocialSDKIntermediateActivity.buildImageObject(activity, socialShareImageObject.getImageData(), socialShareImageObject.getImagePath(), socialShareImageObject.isLocalImage());

            weiboMessage.imageObject = imageObject;
        } else if (bean instanceof SocialShareWebpageInnerObject) {
            SocialShareWebpageInnerObject webpageObject = (SocialShareWebpageInnerObject) bean;

            // Thumb data and path come from ShareLaunchTask's conversion; the path points to the
            // saved thumbnail when a bitmap was given.
            ImageObject imageObject = WeiboSocialSDKIntermediateActivity.buildImageObject(activity, webpageObject.getThumbData(), webpageObject.getImagePath(), true);

            weiboMessage.imageObject = imageObject;

            TextObject textObject = new TextObject();

            // append the link unless the title already carries one
            if (webpageObject.getTitle().contains("http")) {
                textObject.text = webpageObject.getTitle();
            } else {
                textObject.text = webpageObject.getTitle() + " " + webpageObject.getUrl();
            }

            weiboMessage.textObject = textObject;
        }

        // The message is sent whichever branch ran, so an unmatched bean reaches the handler as an
        // empty message.
        WeiboSocialSDKIntermediateActivity.getSocialHandler(activity).obtainMessage(513, weiboMessage).sendToTarget();
    }
}
