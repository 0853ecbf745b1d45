/*
 * Handles requests that the WeChat SDK delivers to this activity: for a show-message request it
 * reads the message's extension string, and for every request it then closes the activity.
 */
package com.privinia.client.bjxq.wxapi;

import com.privinia.client.android.socialsdk.platforms.wechat.WXEntryBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 接收处理sdk返回的结果
 *
 */
public class WXEntryActivity extends WXEntryBaseActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        if (ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX == baseReq.getType()) {

            // The type constant alone does not prove the class, so the cast is guarded.
            if (baseReq instanceof ShowMessageFromWX.Req) {
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
                WXMediaMessage mediaMessage = showReq.message;
                String extInfo = mediaMessage.messageExt;
            }

        }
        // Reached for every request type, so the activity never stays open.
        finish();
    }


}
