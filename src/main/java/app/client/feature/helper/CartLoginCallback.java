/*
 * The single-item form of CardBatchRequest. It always adds exactly one unit of the sku through
 * CartHelper once the login succeeds.
 */
package app.client.feature.helper;

import com.kepler.jd.Listener.LoginListener;

import app.detail.bridge.DetailJsHandler;

/**
 * Adds one item to the JD cart once the JD login is confirmed; without a login the page is told
 * that nothing was added.
 */
public class CartLoginCallback implements LoginListener {
    public final CartHelper cartHelper;
    public final String skuId;
    public final String articleUrl;
    public final DetailJsHandler handler;

    public CartLoginCallback(CartHelper cartHelper, String skuId, String articleUrl, DetailJsHandler handler) {
        this.cartHelper = cartHelper;
        this.skuId = skuId;
        this.articleUrl = articleUrl;
        this.handler = handler;
    }

    @Override
    public void authSuccess(Object result) {
        cartHelper.addToCart(new String[]{skuId}, new int[]{1}, handler);
    }

    @Override
    public void authFailed(int errorCode) {
        // The login error code goes to the page with empty info.
        handler.sendCartResult(errorCode, "");
    }
}
