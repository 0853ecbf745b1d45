/*
 * Callback that receives a single String result through onResult.
 */
package app.bask.photo;

public interface StringResultCallback {

    void onResult(String value);
}
