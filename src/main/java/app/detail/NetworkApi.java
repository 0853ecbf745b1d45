/*
 * Declares one factory, createRequestAdapter, which returns the empty Callback type nested here.
 */
package app.detail;

/**
 * The app's form-POST/GET client as the detail pages see it (app.data.api.ApiClient implements
 * it); Callback is the adapter it hands out for request results.
 */
public interface NetworkApi {

    interface Callback {
    }

    Callback createRequestAdapter();
}
