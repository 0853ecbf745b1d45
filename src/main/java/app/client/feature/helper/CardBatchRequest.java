/*
 * A login listener. Once the login succeeds it parses the counts that line up with the ids and
 * hands both arrays to CartHelper. A failed login reports the error code to the page with empty
 * info.
 */
package app.client.feature.helper;

import com.kepler.jd.Listener.LoginListener;

import app.detail.bridge.DetailJsHandler;

/**
 * Adds several items (comma-separated sku ids and counts) to the JD cart once the JD login is
 * confirmed; a missing count is 1. Without a login the page is told that nothing was added.
 */
public class CardBatchRequest implements LoginListener {
    public final CartHelper cartHelper;
    public final String skuIds;
    public final String skuCounts;
    public final String articleUrls;
    public final DetailJsHandler handler;

    public CardBatchRequest(CartHelper cartHelper, String skuIds, String skuCounts, String articleUrls, DetailJsHandler handler) {
        this.cartHelper = cartHelper;
        this.skuIds = skuIds;
        this.skuCounts = skuCounts;
        this.articleUrls = articleUrls;
        this.handler = handler;
    }

    @Override
    public void authSuccess(Object result) {
        // split drops trailing empty parts. There is one number per id, whatever the length of the
        // counts.
        String[] ids = skuIds.split(",");
        String[] counts = skuCounts.split(",");
        int[] numbers = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            try {
                // A count that is not a number, or one missing at that index, throws; the catch
                // then sets 1. With ids "11,22,33" and counts "2,x", the numbers become [2,1,1].
                numbers[i] = Integer.parseInt(counts[i].trim());
            } catch (Exception e) {
                numbers[i] = 1;
            }
        }
        cartHelper.addToCart(ids, numbers, handler);
    }

    @Override
    public void authFailed(int errorCode) {
        // The login error code goes to the page as the result, with empty info.
        handler.sendCartResult(errorCode, "");
    }
}
