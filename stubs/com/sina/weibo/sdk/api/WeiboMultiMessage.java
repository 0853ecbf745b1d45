// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): a share with text and image.
package com.sina.weibo.sdk.api;

/**
 * A post made of a text and an image.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
