/*
 * Adapts the file-request layer to RxJava. Each request method builds a FileRequest from a URL and
 * a parameter map, starts it, and returns a PublishSubject that the result callback feeds. POST
 * goes through upload with LogoutCallback, and GET goes through download with
 * SimpleLogoutCallback, so both can log the user out when a response carries the logout flag. One
 * shared client is created lazily by getInstance.
 */
package app.data.api;

import java.util.Map;

import app.detail.NetworkApi;
import app.net.file.FileRequest;

public class ApiClient implements NetworkApi, app.detail.ApiClient {

    /**
     * Created on the first getInstance call and reused after that; the field is public, so
     * assigning it replaces the shared client for every later caller.
     */
    public static ApiClient instance;
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public NetworkApi.Callback createRequestAdapter() {
        return new RequestAdapter(this);
    }

    public <T> io.reactivex.Observable<T> requestPost(String url, Map<String, String> params, Class<T> clazz) {

        // The subject is both the callback's sink and the Observable handed back, so callers
        // receive whatever the callback pushes into it.
        io.reactivex.subjects.PublishSubject<T> delegate = io.reactivex.subjects.PublishSubject.create();

        try {

            FileRequest.RequestBuilder builder = new FileRequest.RequestBuilder();
            builder.url = url;
            builder.setParams(params);

            builder.build().upload(clazz, new LogoutCallback(this, delegate));
        } catch (Exception e) {
            e.printStackTrace();
            delegate.onError(e);
        }
        return delegate;
    }


    public String getBaseUrl() {
        return null;
    }

    public <T> io.reactivex.Observable<T> requestGet(String url, Map<String, String> params, Class<T> clazz) {

        io.reactivex.subjects.PublishSubject<T> delegate = io.reactivex.subjects.PublishSubject.create();

        try {

            FileRequest.RequestBuilder builder = new FileRequest.RequestBuilder();
            builder.url = url;
            builder.setParams(params);

            // Download is paired with SimpleLogoutCallback, which checks the logout flag only on
            // BaseBean results and does not convert other types.
            builder.build().download(clazz, new SimpleLogoutCallback(this, delegate));
        } catch (Exception e) {
            e.printStackTrace();
            delegate.onError(e);
        }
        return delegate;
    }
}
