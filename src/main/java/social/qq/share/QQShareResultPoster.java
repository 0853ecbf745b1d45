/*
 * Runnable that builds share parameters from the activity and share bean and sends them as message
 * 513 to the activity's handler, which receives them on its own thread; both references are fixed
 * at construction.
 */
package social.qq.share;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.platforms.qq.QQSocialSDKIntermediateActivity;

public class QQShareResultPoster implements Runnable {
    public final QQSocialSDKIntermediateActivity activity;
    public final ContentShareBaseBean shareBean;

    public QQShareResultPoster(QQSocialSDKIntermediateActivity activity, ContentShareBaseBean shareBean) {
        this.activity = activity;
        this.shareBean = shareBean;
    }

    @Override
    public void run() {
        QQSocialSDKIntermediateActivity.getHandler(this.activity)
                .obtainMessage(513, QQSocialSDKIntermediateActivity.buildShareParams(this.activity, this.shareBean))
                .sendToTarget();
    }
}
