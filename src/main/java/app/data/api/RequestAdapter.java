package app.data.api;

import app.detail.NetworkApi;

/**
 * Empty NetworkApi.Callback returned by ApiClient.createRequestAdapter; it keeps no reference to
 * the client it is given.
 */
public class RequestAdapter implements NetworkApi.Callback {

    public RequestAdapter(ApiClient client) {
    }

}
