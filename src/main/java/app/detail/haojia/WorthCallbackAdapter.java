/*
 * Holds the detail fragment as the content-area listener and declares no methods of its own.
 */
package app.detail.haojia;

import app.core.detail.haojia.tobuy.ToBuyContract;

/**
 * 内容区域点击回调适配
 */
public class WorthCallbackAdapter implements ToBuyContract.Listener {

    public final BaseDetailFragment owner;

    public WorthCallbackAdapter(BaseDetailFragment owner) {
        this.owner = owner;
    }
}
