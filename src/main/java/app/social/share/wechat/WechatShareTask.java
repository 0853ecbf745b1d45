/*
 * Builds a WeChat send request from a share bean and queues it on the intermediate activity's
 * handler as message 513. The activity builds the media message and the transaction key, and the
 * bean's platform string picks the scene.
 */
package app.social.share.wechat;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WechatShareTask implements Runnable {

    public final WeChatSocialSDKIntermediateActivity activity;
    public final ContentShareBaseBean bean;

    public WechatShareTask(WeChatSocialSDKIntermediateActivity activity, ContentShareBaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        WXMediaMessage mediaMessage = activity.buildWxMessage(bean);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = activity.generateKey();
        req.message = mediaMessage;

        switch (bean.getPlatform()) {
            case "wx_session":
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case "wx_timeline":
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case "wx_favorite":
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            // Any unrecognised platform string falls back to the chat session, the same scene as
            // "wx_session".
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // This task only queues the request; the send itself happens wherever the handler
        // processes message 513.
        activity.handler.obtainMessage(513, req).sendToTarget();
    }
}
