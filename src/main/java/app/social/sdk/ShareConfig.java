/*
 * Holds the per-platform credentials for WeChat, Weibo and QQ, plus a shared path, as public
 * fields read by the share code. The three nested config types share the empty PlatformConfig
 * marker interface. WechatAuthTokenTask reads wechatConfig for the token exchange.
 */
package app.social.sdk;

public class ShareConfig {
    public int platform = 2;
    public WechatConfig wechatConfig;
    public WeiboConfig weiboConfig;
    public QqConfig qqConfig;
    /**
     * ShareLaunchTask passes this to BitmapCompressor.saveBytes as the directory that compressed
     * thumbnails are written to.
     */
    public String shareUrl;

    public ShareConfig(WechatConfig wechatConfig, WeiboConfig weiboConfig, QqConfig qqConfig) {
        this.wechatConfig = wechatConfig;
        this.weiboConfig = weiboConfig;
        this.qqConfig = qqConfig;
    }

    public interface PlatformConfig {
    }


    public static class WechatConfig implements PlatformConfig {
        public String appId;
        public String appSecret;

        /**
         * appId and appSecret become the appid and secret query parameters of the WeChat token
         * request.
         */
        public WechatConfig(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }

    public static class WeiboConfig implements PlatformConfig {
        public String appKey;
        public String redirectUri;
        public String scope;

        public WeiboConfig(String appKey, String redirectUri, String scope) {
            this.appKey = appKey;
            this.redirectUri = redirectUri;
            this.scope = scope;
        }
    }

    public static class QqConfig implements PlatformConfig {
        public String key;

        public QqConfig(String key) {
            this.key = key;
        }
    }
}
