package app.detail.haojia;

import app.client.detail.haojia.content.ContentListener;

/**
 * 内容区域回调
 */
public class ContentListenerAdapter implements ContentListener.ContentCallback {

    /**
     * Holds the fragment for content-area callbacks.
     */
    public final BaseDetailFragment owner;

    public ContentListenerAdapter(BaseDetailFragment owner) {
        this.owner = owner;
    }
}
