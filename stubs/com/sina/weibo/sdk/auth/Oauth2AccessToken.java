// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): the token a sign-in returns.
package com.sina.weibo.sdk.auth;

/**
 * The user id and the tokens of a Weibo sign-in.
 */
public class Oauth2AccessToken {

    private final String uid;
    private final String token;
    private final String refreshToken;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String token, String refreshToken, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
