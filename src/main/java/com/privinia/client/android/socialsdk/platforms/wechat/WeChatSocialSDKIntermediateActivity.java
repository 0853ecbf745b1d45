/*
 * Runs a WeChat authorization, mini-program launch or share for the base intermediate activity and
 * turns WeChat's reply into an activity result code. onInit subscribes an ActivityObserver to
 * WechatHelper's observable, and update maps each reply to setResult followed by finish, which
 * also unsubscribes. If the activity is resumed without a callback and no background task has
 * started, a delayed message 65281 finishes it with a result chosen by the request bean's type.
 * handleMessage also treats 257 as the token-lookup result and 513 as a prepared share request.
 */
package com.privinia.client.android.socialsdk.platforms.wechat;

import android.content.Intent;
import android.os.Build;
import android.os.Message;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthGotWXCodeBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.bean.TargetMiniProgramReqBean;
import com.privinia.client.android.socialsdk.platforms.BaseSocialSDKIntermediateActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import com.geetest.onelogin.app.AppUtils;
import app.util.view.helper.DialogFactory;

import app.social.sdk.SocialFeaturesManager;
import app.social.share.wechat.WechatHelper;
import app.social.share.wechat.WechatShareTask;
import app.social.share.wechat.WechatAuthTokenTask;
import app.social.sdk.SocialThreadPool;
import app.util2.BitmapCompressor;

public class WeChatSocialSDKIntermediateActivity extends BaseSocialSDKIntermediateActivity {

    /**
     * Stays null when SocialFeaturesManager has no API; authorize, launchMiniProgram and case 513
     * each check for that before sending.
     */
    public IWXAPI wxApi;
    /**
     * Set true by onInit and cleared after every onResume, so exactly one resume following onInit
     * skips arming the finish timer.
     */
    public boolean skipResume;
    /**
     * Kept so finish can remove this same instance from the shared observable.
     */
    public Observer observer;

    @Override
    public void onBackPressed() {
        // A back press reports 16711940 before finishing.
        setResult(16711940);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Cancels a pending finish timer, so that leaving for WeChat within the one-second delay
        // does not close this activity in the background.
        handler.removeMessages(65281);
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user comes back from WeChat with no callback yet and taskStarted false, so
        // 65281 fires 1000 ms later unless the observer or onPause removes it first.
        if (!skipResume) {
            if (!taskStarted) {
                //没有开启worker做分享或登录操作的，延迟1秒进入finish
                handler.sendEmptyMessageDelayed(65281, 1000L);
            }
        }
        skipResume = false;//只跳过一次
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onInit() {
        /*
         * 跳过第一次resume
         */
        skipResume = true;
        /*
         * 获得开放api
         */
        wxApi = SocialFeaturesManager.getInstance().getWxApi();
        /*
         * 订阅微信回调
         */
        observer = new ActivityObserver(this);
        // The observer holds the activity only through a WeakReference, so the long-lived
        // observable does not keep a finished activity reachable.
        WechatHelper.getInstance().observable.addObserver(observer);
    }

    /**
     * Called when the timer fires. Auth beans get 16711939, the same code as a cancelled or denied
     * authorization. Mini-program beans get 16712449, the code for a successful launch. Share
     * beans get 16712193, the share success code. Any other bean finishes with no result set.
     */
    public void finishWithBeanResult() {
        if (bean instanceof SocialAuthReqBean) {
            setResult(16711939);
            finish();
        } else if (bean instanceof TargetMiniProgramReqBean) {
            setResult(16712449);
            finish();
        } else if (bean instanceof ContentShareBaseBean) {
            setResult(16712193);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Unsubscribes on every finish path, so a later WeChat callback cannot reach this
        // activity.
        WechatHelper.getInstance().observable.deleteObserver(observer);
        super.finish();
    }

    /* package */
    static class ActivityObserver implements Observer {
        /**
         * A weak reference lets the activity be collected while the observer is still registered.
         */
        public final WeakReference<WeChatSocialSDKIntermediateActivity> activityRef;

        public ActivityObserver(WeChatSocialSDKIntermediateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void update(Observable observable, Object resp) {
            WeChatSocialSDKIntermediateActivity activity = activityRef.get();
            // Callbacks that arrive after the activity is gone or destroyed are dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            //cancel timer since got callback by wechat.
            activity.handler.removeMessages(65281);

            // A request payload finishes without setting a result.
            if (resp instanceof BaseReq) {
                activity.finish();
            } else if (resp instanceof BaseResp) {
                BaseResp baseResp = (BaseResp) resp;
                // Both the command type and the concrete class are checked before the cast, so a
                // mismatched object falls through to no branch.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp instanceof SendAuth.Resp) {
                    SendAuth.Resp r = (SendAuth.Resp) resp;
                    if (r.errCode == BaseResp.ErrCode.ERR_OK) {//授权成功
                        String code = r.code;
                        // A code-only bean gets the raw code back under key_activity_result_data
                        // with 16711937. Otherwise the code is exchanged on the thread pool, and
                        // the activity waits for message 257.
                        if (activity.bean instanceof SocialAuthGotWXCodeBean) {
                            //如果是获取微信CODE
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("key_activity_result_data", code);
                            activity.setResult(16711937, resultIntent);
                            activity.finish();
                        } else {
                            //如果是登录流程
                            activity.startAuthTokenTask(code);
                        }
                    } else if (r.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || r.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {//用户取消或者拒绝授权
                        activity.setResult(16711939);
                        activity.finish();
                    } else {//授权失败
                        DialogFactory.create("WeChat 授权失败 errorCode: ")
                                .append(r.errCode)
                                .append(", errorMsg: ")
                                .append(r.errStr)
                                .toString();
                        // Any error other than cancel or deny reports 16711938.
                        activity.setResult(16711938);
                        activity.finish();
                    }
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM && resp instanceof WXLaunchMiniProgram.Resp) {
                    WXLaunchMiniProgram.Resp r = (WXLaunchMiniProgram.Resp) resp;
                    if (r.errCode == BaseResp.ErrCode.ERR_OK) {
                        // On success the mini program's extMsg is returned under
                        // key_activity_result_data.
                        String extMsg = r.extMsg;
                        Intent result = new Intent();
                        result.putExtra("key_activity_result_data", extMsg);
                        activity.setResult(16712449, result);
                        activity.finish();
                    } else {
                        DialogFactory.create("WeChat 打开小程序失败 errorCode: ")
                                .append(r.errCode)
                                .append(", errorMsg: ")
                                .append(r.errStr)
                                .toString();
                        activity.setResult(16712450);
                        activity.finish();
                    }
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {//分享成功
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("key_activity_result_data", activity.bean);
                        activity.setResult(16712193, resultIntent);
                    } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//用户取消分享
                        activity.setResult(16712195);
                    } else {//分享失败
                        activity.setResult(16712194);
                    }
                    activity.finish();
                }
            } else {
                // Any payload that is neither a request nor a response finishes without a result.
                activity.finish();
            }
        }
    }

    @Override
    public void authorize(SocialAuthReqBean socialAuthReqBean) {
        // With an API, the request asks for the snsapi_userinfo scope with a random state, and the
        // reply arrives through the observer. Without an API, the failure code is set but the
        // activity is not finished here.
        if (wxApi != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = AppUtils.randomString();
            wxApi.sendReq(req);
        } else {
            setResult(16711938);
        }
    }

    @Override
    public void share(ContentShareBaseBean contentShareBaseBean) {
        // Building the share request runs on the thread pool; the finished request is handled as
        // message 513 in handleMessage.
        SocialThreadPool.getInstance().submit(new WechatShareTask(this, contentShareBaseBean));
    }

    @Override
    public void launchMiniProgram(final TargetMiniProgramReqBean targetMiniProgramReqBean) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = targetMiniProgramReqBean.getUserName();
        req.path = targetMiniProgramReqBean.getPath();
        // The bean's mini-program type is converted by AppUtils into WeChat's own type value.
        req.miniprogramType = AppUtils.toWxMiniProgramType(targetMiniProgramReqBean.getMiniprogramType());
        // Without an API the launch is reported as failed, like the share path.
        if (wxApi != null) {
            // When sent, the result comes later through the observer's mini-program branch;
            // without an API the failure code is set and the activity finishes at once.
            wxApi.sendReq(req);
        } else {
            setResult(16712450);
            finish();
        }
    }

    public final void startAuthTokenTask(final String code) {
        SocialThreadPool.getInstance().submit(new WechatAuthTokenTask(this, code));
        // Marks a worker as running, so later resumes do not arm the finish timer while the token
        // exchange is in progress.
        taskStarted = true;
    }

    public final String generateKey() {
        // The key joins the current epoch milliseconds and a random string with a colon, in the
        // form millis:random.
        return System.currentTimeMillis() + ":" + AppUtils.randomString();
    }

    /**
     * Builds the WeChat message for each of the four share bean types; any other bean yields a
     * message with no mediaObject.
     */
    public final WXMediaMessage buildWxMessage(final ContentShareBaseBean baseBean) {
        WXMediaMessage message = new WXMediaMessage();
        if (baseBean instanceof SocialShareTextObject) {
            //wechat text
            SocialShareTextObject delegate = ((SocialShareTextObject) baseBean);
            WXTextObject wxMediaObject = new WXTextObject();
            wxMediaObject.text = delegate.getText();
            message.mediaObject = wxMediaObject;
            // Text shares put the same text in both the text object and the message description.
            message.description = delegate.getText();
        } else if (baseBean instanceof SocialShareImageInnerObject) {
            //wechat image
            SocialShareImageInnerObject delegate = ((SocialShareImageInnerObject) baseBean);
            WXImageObject wxMediaObject = new WXImageObject();
            // From Android 11 (API 30) on, images are always shared by file: raw bytes are saved
            // as they are, or a path is compressed with a limit argument of 10 * 1024 * 1024 =
            // 10,485,760 bytes. Both go into the directory named by config.shareUrl and are then
            // turned into a share URI by WechatHelper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //安卓11及以上，图片以文件路径分享
                if (delegate.getImageData() != null) {
                    final String path = BitmapCompressor.saveBytes(delegate.getImageData(), SocialFeaturesManager.getInstance().config.shareUrl);
                    WechatHelper helper = WechatHelper.getInstance();
                    wxMediaObject.imagePath = helper.getShareFileUri(this, path);
                } else if (delegate.getImagePath() != null) {
                    final String path = BitmapCompressor.compressToDir(delegate.getImagePath(), 10 * 1024 * 1024, SocialFeaturesManager.getInstance().config.shareUrl);
                    WechatHelper helper = WechatHelper.getInstance();
                    wxMediaObject.imagePath = helper.getShareFileUri(this, path);
                }
            } else {
                // On older versions, bytes are passed inline. A path is either compressed to a
                // file with the 10 MB limit argument when isSaveAsFile is set, or compressed to
                // bytes with a limit argument of 400 * 1024 = 409,600.
                if (delegate.getImageData() != null) {
                    wxMediaObject.imageData = delegate.getImageData();
                } else if (delegate.getImagePath() != null) {
                    if (delegate.isSaveAsFile()) {
                        wxMediaObject.imagePath = BitmapCompressor.compressToDir(delegate.getImagePath(), 10 * 1024 * 1024, SocialFeaturesManager.getInstance().config.shareUrl);
                    } else {
                        wxMediaObject.imageData = BitmapCompressor.compressFile(delegate.getImagePath(), 400 * 1024L);
                    }
                }
            }
            message.mediaObject = wxMediaObject;
        } else if (baseBean instanceof SocialShareWebpageInnerObject) {
            //wechat webpage
            SocialShareWebpageInnerObject delegate = ((SocialShareWebpageInnerObject) baseBean);
            // The URL goes in the webpage object, while the thumbnail, title and description go on
            // the message itself.
            WXWebpageObject wxMediaObject = new WXWebpageObject(delegate.getUrl());
            message.thumbData = delegate.getThumbData();
            message.title = delegate.getTitle();
            message.description = delegate.getDescription();
            message.mediaObject = wxMediaObject;
        } else if (baseBean instanceof SocialShareMiniProgramInnerObject) {
            //wechat mini program
            SocialShareMiniProgramInnerObject delegate = ((SocialShareMiniProgramInnerObject) baseBean);
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.path = delegate.getPath();
            object.userName = delegate.getUserName();
            object.webpageUrl = delegate.getWebpageUrl();
            object.miniprogramType = AppUtils.toWxMiniProgramType(delegate.getMiniProgramType());
            // withShareTicket is set on every mini-program share, whatever the bean holds.
            object.withShareTicket = true;
            message.thumbData = delegate.getThumbData();
            message.title = delegate.getTitle();
            message.description = delegate.getDescription();
            message.mediaObject = object;
        }
        return message;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs the handler messages: the resume timer, the token result and the prepared share
        // request; any other code just finishes.
        switch (msg.what) {
            case 65281:
                //延时未收到微信回调
                finishWithBeanResult();
                break;
            case 257:
                //授权token和用户信息获取结果
                if (msg.obj instanceof JSONObject) {
                    JSONObject resultObj = ((JSONObject) msg.obj);
                    Intent resultIntent = new Intent();
                    SocialAuthResultBean resultBean = new SocialAuthResultBean();
                    resultBean.setUnionid(resultObj.optString("unionid"));
                    resultBean.setAccessToken(resultObj.optString("access_token"));
                    resultBean.setOpenid(resultObj.optString("openid"));
                    resultBean.setRefreshToken(resultObj.optString("refresh_token"));
                    resultBean.setExpiresIn(resultObj.optString("expires_in"));
                    resultIntent.putExtra("key_activity_result_data", resultBean);
                    setResult(16711937, resultIntent);
                } else {
                    setResult(16711938);
                }
                finish();
                break;
            case 513:
                //分享资源准备完成，发送分享请求
                if (wxApi != null) {
                    if (msg.obj != null && msg.obj instanceof SendMessageToWX.Req) {
                        SendMessageToWX.Req req = (SendMessageToWX.Req) msg.obj;
                        if (!wxApi.sendReq(req)) {
                            setResult(16712194);
                            finish();
                        }
                    } else {
                        setResult(16712194);
                        finish();
                    }
                } else {
                    setResult(16712194);
                    finish();
                }
                break;
            default:
                // An unknown message code finishes without setting a result.
                finish();
                break;
        }
    }
}
