/*
 * Sets up, once per process, the state that later code reads: the one-login helper's application
 * context, the shared HTTP client handed to FileRequest, and the login redirect subscriber. A
 * single eager instance is shared, and initSdks performs the three steps in a fixed order.
 */
package app.privacy;

import com.geetest.onelogin.app.AppUtils;
import com.privinia.saas.login.zlogin.LoginRedirectSubscriber;

import app.data.core.AppContextHolder;
import app.net.file.FileRequest;
import app.net.retrofit.ApiClient;

/**
 * Initialises at process start, before the privacy check and in every process, the SDK state that
 * collects no user data: the application context of the one-login SDK's AppUtils, which its
 * process and context helpers read, and the app's HTTP client (FileRequest, on which
 * app.data.api.ApiClient and FileRequest.createService build); and the subscriber that opens the
 * login risk page for every login that the server sends there (LoginRedirectSubscriber).
 */
public class AppInitializer {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Has no guard of its own, so the caller decides how often it runs; each call repeats all
     * three steps.
     */
    public void initSdks() {
        AppUtils.initContext(AppContextHolder.instance);
        // FileRequest receives its base address and a freshly built client here, so code that
        // builds services through it should run after initSdks.
        FileRequest.init("https://api.example/", ApiClient.createHttpClient());
        LoginRedirectSubscriber.register();
    }
}
