/*
 * Holds the detail fragment as the content-area callback and declares no methods of its own.
 */
package app.detail.haojia;

import app.core.detail.haojia.tobuy.ToBuyContract;

/**
 * 内容区域回调
 */
public class ContentListenerAdapter implements ToBuyContract.Callback {

    public final BaseDetailFragment owner;

    public ContentListenerAdapter(BaseDetailFragment owner) {
        this.owner = owner;
    }
}
