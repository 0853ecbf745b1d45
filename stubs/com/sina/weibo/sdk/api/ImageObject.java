// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): the image of a share.
package com.sina.weibo.sdk.api;

/**
 * Image to post, as encoded bytes.
 */
public class ImageObject {
    public byte[] imageData;
}
