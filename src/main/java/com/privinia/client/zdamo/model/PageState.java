/*
 * Each constant bundles a picture resource, a message and a button label. Empty and NoResult hide
 * the button and have empty labels, while NetError and LoadError show a "重新加载" button. maxLines is
 * 2 in every state because it is set in its declaration and not passed to the constructor.
 */
package com.privinia.client.zdamo.model;

import com.privinia.client.bjxq.R;

/**
 * The states a DaMo error page shows: picture, text, line limit and the action button (hidden
 * unless hideButton is false or the page asks for it). The order is the order of the
 * errorPageBackgroundStyle attribute values.
 */
public enum PageState {
    Empty(R.drawable.img_zhiyuxi_240_errorpage, "暂无内容", "", true),
    NetError(R.drawable.img_heikeji_240_errorpage, "网络异常，请检查网络后重试", "重新加载", false),
    LoadError(R.drawable.img_dingjixiaofei_240_errorpage, "加载失败", "重新加载", false),
    NoResult(R.drawable.img_xinyangchongzhi_240_errorpage, "没有找到相关内容", "", true);

    public final int backgroundRes;
    public final String text;
    public final String buttonText;
    public final boolean hideButton;
    public final int maxLines = 2;

    PageState(int backgroundRes, String text, String buttonText, boolean hideButton) {
        this.backgroundRes = backgroundRes;
        this.text = text;
        this.buttonText = buttonText;
        this.hideButton = hideButton;
    }
}
