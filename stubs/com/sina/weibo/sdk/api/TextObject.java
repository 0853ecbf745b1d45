// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): the text of a share.
package com.sina.weibo.sdk.api;

/**
 * Text to post.
 */
public class TextObject {
    public String text;
}
