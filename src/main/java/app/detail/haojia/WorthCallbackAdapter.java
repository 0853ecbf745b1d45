package app.detail.haojia;

import app.client.detail.haojia.content.ContentListener;

/**
 * 内容区域点击回调适配
 */
public class WorthCallbackAdapter implements ContentListener.ClickCallback {

    /**
     * Holds the fragment for content-area click callbacks.
     */
    public final BaseDetailFragment owner;

    public WorthCallbackAdapter(BaseDetailFragment owner) {
        this.owner = owner;
    }
}
