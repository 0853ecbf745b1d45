/*
 * Provides a lazily created shared instance that holds a ShareObservable. It also checks that the
 * WeChat API is present and new enough, and exposes a local file to the WeChat app through a
 * FileProvider content URI.
 */
package app.social.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

import app.social.sdk.SocialFeaturesManager;

public class WechatHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile WechatHelper instance = null;

    public static WechatHelper getInstance() {
        if (instance == null) {
            synchronized (WechatHelper.class) {
                if (instance == null) {
                    instance = new WechatHelper();
                }
            }
        }
        return instance;
    }

    public ShareObservable observable = new ShareObservable();


    public boolean isWxApiSupported(Context context) {
        IWXAPI api = SocialFeaturesManager.getInstance().getWxApi();

        // Returns false when the manager has no API object, or when the installed app reports a
        // support level below this fixed threshold.
        return api != null && api.getWXAppSupportAPI() >= 0x27000D00;
    }

    public String getShareFileUri(Context context, String path) {
        File shareFile = new File(path);

        if (!shareFile.exists()) {
            // A missing file yields null rather than a URI.
            return null;
        }

        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri resultUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                shareFile);

        // let the WeChat app read the shared file
        context.grantUriPermission("com.tencent.mm", resultUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return resultUri.toString();
    }
}
