/*
 * Keeps login state in the cache store named "login", which holds the session JSON, the stored
 * user-info reply, the risk-check flag and redirect data. isLoggedIn parses the session again on
 * every call, so saveSession, saveToken, logout and clearLoginInfo change what every getter
 * returns at once. login and runAfterLogin run an action directly, or after the login screen
 * returns RESULT_OK. refresh and observeUserInfo fetch the profile using the session token.
 * afterRiskCheck and setRiskChecking hold login steps back while a check page is open. The other
 * static helpers are independent: dp conversion, network type, hashing, zip extraction, image
 * viewers, clipboard and route opening.
 */
package app.core.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.common.kit.event.FlutterEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alibaba.android.arouter.facade.Postcard;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.zzkit.bean.PushSettingsBean;
import com.privinia.saas.login.data.UserBaseInfoBean;
import androidx.fragment.app.Fragment;
import app.data.api.ApiClient;
import app.ui.GsonUtils;
import io.flutter.embedding.android.FlutterFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Map;
import com.privinia.zzkit.base.RP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.cache.AppPrefs;
import app.crypto.DesEncryptor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.greenrobot.eventbus.EventBus;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;

/**
 * The user's login state. The session the server returned at login is kept in the "login"
 * store; a user counts as logged in while one is stored, and logout removes it.
 */
public class LoginHelper {

    /**
     * Every key this class uses lives in this one store: "session", "user_info", "privacy_agreed",
     * "risk_checking", "redirect_url", "redirect_in_app", "url_refresh_" plus a url, and "read_"
     * plus a link.
     */
    public static final MCacheImpl store = new MCacheImpl("login");

    /**
     * Stores the session of a login the server accepted.
     */
    public static void saveSession(Context context, SessionBean session) {
        // The whole bean is stored as Gson JSON under "session" and replaces any earlier one;
        // getSession parses it back.
        store.putString("session", new Gson().toJson(session));
    }

    public static SessionBean getSession() {
        // A missing key reads as "", which means no session. A new Gson parse runs on each call,
        // so every caller gets its own bean instance.
        String json = store.getString("session", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SessionBean.class);
    }

    public static boolean isLoggedIn() {
        SessionBean session = getSession();
        // A stored session whose sess token is null or empty still counts as logged out.
        return session != null && !TextUtils.isEmpty(session.sess);
    }

    public static String getSessionToken() {
        SessionBean session = getSession();
        // Never returns null: both a missing session and a missing token give "".
        return session == null || session.sess == null ? "" : session.sess;
    }

    /**
     * Id of the logged-in user; "" when nobody is logged in.
     */
    public static String getUserId() {
        SessionBean session = getSession();
        return session == null || session.privinia_id == null ? "" : session.privinia_id;
    }

    /**
     * Ends the session; byServer is true when the server reported it no longer valid.
     */
    public static void logout(Context context, boolean byServer) {
        // Only the session is removed. A stored "user_info" reply stays, but getUserInfoJson hides
        // it because isLoggedIn is now false.
        store.remove("session");
    }

    public static boolean isPrivacyAgreed() {
        return store.getBoolean("privacy_agreed", false);
    }

    /**
     * The device id goes to the server only after the user agreed to the privacy terms.
     */
    public static boolean isDeviceIdAllowed() {
        // The flag defaults to false, so the id stays withheld until "privacy_agreed" has been
        // stored as true.
        return isPrivacyAgreed();
    }

    public static String encodeDeviceId(String deviceId) {
        // Device ids use exactly the same encoding as any other value passed to encode.
        return encode(deviceId);
    }

    /**
     * Device ids leave the app DES-encrypted with the app key, as lowercase hex.
     */
    public static String encode(String value) {
        return DesEncryptor.encrypt("YOUR_APP_KEY", value);
    }

    /**
     * The platform's default trust store, as used for every https connection.
     */
    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA certificates.
            factory.init((KeyStore) null);
            // The first manager is taken and cast. Any failure, here or in the factory lookup,
            // becomes an unchecked IllegalStateException.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // The first null means no key managers, so no client certificate is offered. The last
            // null leaves the default SecureRandom. Servers are checked only against the default
            // trust store.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte is formatted with %02x, so small values keep their leading zero (0x0a
            // gives "0a") and a negative byte such as -1 prints as "ff". The 16-byte digest
            // therefore always gives 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Extracts the zip file into the directory; entries that would land outside it are refused.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        // The canonical path gets a trailing separator so a sibling directory such as /data/out2
        // cannot pass a prefix check meant for /data/out.
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dest, entry.getName());
                // Canonicalizing resolves ".." and links, so an entry named ../x lands outside
                // destPath and aborts the whole extraction. Files written before that entry stay
                // on disk.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created here because an archive need not list a directory
                // entry before the files inside it.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // This loop copies only the current entry: read returns -1 at the end of the
                    // entry, not at the end of the archive.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Handles a call on the hybrid method channel: posts it to the Flutter page in front, which
     * answers it.
     */
    public static void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        // The result object travels inside the event, so whichever subscriber handles the
        // FlutterEvent must answer it. If nobody is subscribed, the call gets no reply.
        EventBus.getDefault().post(new FlutterEvent(call, result));
    }

    /**
     * Runs the action for a logged-in user. Without a login the login screen
     * (com.privinia.saas.login.zlogin.LoginActivity) opens, and the action runs once the user
     * logged in there.
     */
    public static void login(Activity activity, Runnable onLoggedIn) {
        if (isLoggedIn()) {
            onLoggedIn.run();
            return;
        }
        // A one-element array lets the callback lambda reach the launcher it is being created for,
        // so the callback can unregister that launcher.
        androidx.activity.result.ActivityResultLauncher<Intent>[] launcher = new androidx.activity.result.ActivityResultLauncher[1];
        // The cast requires a ComponentActivity; any other Activity subclass throws
        // ClassCastException here.
        launcher[0] = ((androidx.activity.ComponentActivity) activity).getActivityResultRegistry().register("login",
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                    // The launcher is unregistered first, whatever the outcome, so each call
                    // registers the "login" key and frees it exactly once.
                    launcher[0].unregister();
                    // Only RESULT_OK runs the action. Backing out of the login screen drops the
                    // action without any notice.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onLoggedIn.run();
                    }
                });
        launcher[0].launch(new Intent().setClassName(activity, "com.privinia.saas.login.zlogin.LoginActivity"));
    }

    /**
     * A new list with the same items, so changes to one list do not reach the other.
     */
    public static <T> List<T> copyList(List<T> list) {
        // Shallow copy: the element objects themselves are shared between the two lists.
        return new ArrayList<>(list);
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Keeps the push switch ("is_push", "1" or "0") that the server reports back after a
     * push-settings upload.
     */
    public static void handlePushSettings(PushSettingsBean bean) {
        // A failed reply, or one without data, leaves the previously stored "is_push" value as it
        // was.
        if (bean.isSuccess() && bean.data != null) {
            AppPrefs.cache.putString("is_push", bean.data.is_push);
        }
    }

    /**
     * Opens the system settings page of this app's notifications, where the user can allow push.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * The member of the object under the key when it is an object, else null.
     */
    public static JsonObject getJsonObject(JsonObject object, String key) {
        // Every missing step gives null rather than an exception: a null object, an absent key, or
        // a member that is a string, an array or JSON null.
        return object != null && object.has(key) && object.get(key).isJsonObject() ? object.getAsJsonObject(key) : null;
    }

    public static int dpToPx(Resources resources, float dp) {
        // applyDimension multiplies by the display density and the cast truncates. For example,
        // 10dp at density 2.75 is 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int dpToPx(View view, float dp) {
        return dpToPx(view.getResources(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    /**
     * The Activity that context is or wraps; null when there is none.
     */
    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an activity, until
        // it reaches an Activity or a context that is not a wrapper. An Application context
        // therefore ends with null.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static int toPx(View view, float dp) {
        return dpToPx(view.getResources(), dp);
    }

    public static int dp(View view, float dp) {
        return dpToPx(view.getResources(), dp);
    }

    /**
     * The session token that requests made for the user send as "token"; "" when logged out.
     */
    public static String getToken() {
        return getSessionToken();
    }

    /**
     * Remembers the link a redirect last opened, and whether it was an in-app scheme url.
     */
    public static void saveRedirect(String url, boolean inApp) {
        store.putString("redirect_url", url);
        // Both keys are written on every call, so the in-app flag always belongs to the url stored
        // with it.
        store.putBoolean("redirect_in_app", inApp);
    }

    /**
     * Opens an app-scheme url such as c91e34f789fb0175://detail_brand?id=1933: its host names the
     * route (RP.getAppScheme) and its query parameters go to the screen as string extras. A host
     * that names no route ends as a lost route does (ARouter reports it and opens nothing).
     */
    public static void openUrl(String url, Context context) {
        Uri uri = Uri.parse(url);
        String path = RP.getAppScheme(uri);
        Postcard postcard = path.isEmpty() ? new Postcard("/" + uri.getHost(), uri.getHost())
                : ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath(path).postcard;
        // Every query value is passed as a String, so id=1933 arrives as "1933" and not as an int.
        // A repeated key keeps only its first value.
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        postcard.navigation(context);
    }

    /**
     * The user-info reply stored for the logged-in user ({"data": {"nickname", "avatar",
     * "favorite_totals", ...}}); "" when nobody is logged in or nothing is stored yet.
     */
    public static String getUserInfoJson() {
        return isLoggedIn() ? store.getString("user_info", "") : "";
    }

    /**
     * The logged-in user's profile, read from the stored user-info reply; null when there is none.
     */
    public static UserBaseInfoBean getUserInfo() {
        // If parseJsonObject yields null, getJsonObject passes that null through, just as it does
        // for a missing or non-object "data" member.
        JsonObject data = getJsonObject(GsonUtils.parseJsonObject(getUserInfoJson()), "data");
        return data == null ? null : new Gson().fromJson(data, UserBaseInfoBean.class);
    }

    /**
     * Reloads the user-info reply from the server and stores it, then runs the action on the main
     * thread. Logged out, or when the request fails, only the action runs.
     */
    public static void refresh(Runnable then) {
        if (!isLoggedIn()) {
            then.run();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The session token is the only parameter sent; the request is made only after the
        // logged-in check above.
        params.put("token", getSessionToken());
        ApiClient.getInstance()
                .requestPost("https://api.service.example/v1/user/info/index", params, String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // The reply is stored as the raw string, exactly as returned, under
                    // "user_info"; getUserInfo parses it later.
                    store.putString("user_info", json);
                    then.run();
                }, error -> then.run());
    }

    /**
     * Asks the user to log in, with nothing to run afterwards.
     */
    public static void login(Activity activity) {
        // A no-op action, so a RESULT_OK from the login screen has no further effect here.
        login(activity, () -> { });
    }

    /**
     * Asks the user to log in from a button that needs login (the util bar items).
     */
    public static void startLogin(Activity activity, app.base.user.service.LoginConfig config) {
        login(activity);
    }

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID is a 64-bit hex string. Since Android 8 it differs per app signing key and
        // per user, and it changes after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The id this device sends to the login server (DeviceUtils.getUniqueId).
     */
    public static String getDeviceId() {
        return app.util.DeviceUtils.getUniqueId(app.data.core.AppContextHolder.context);
    }

    /**
     * Loads the logged-in user's profile from the server: the parsed reply and the session token
     * it was asked with, delivered on the main thread.
     */
    public static io.reactivex.Observable<android.util.Pair<com.privinia.saas.login.data.UserInfoResponse, String>> observeUserInfo() {
        // The token is read once, when the observable is built, so the pair carries the token that
        // was actually sent even if the session changes before the reply arrives.
        String token = getSessionToken();
        return app.net.file.FileRequest.createService(app.login.api.InfoApi.class, "https://api.service.example/v1/user/")
                .getInfo(token)
                .map(json -> new android.util.Pair<>(GsonUtils.fromJson(json, com.privinia.saas.login.data.UserInfoResponse.class), token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the profile of the user who just logged in, as the user-info reply getUserInfo reads.
     */
    public static void saveAccount(UserBaseInfoBean account) {
        JsonObject reply = new JsonObject();
        // The profile is wrapped under "data" so the stored string has the same shape as a server
        // reply and getUserInfo reads both the same way.
        reply.add("data", new Gson().toJsonTree(account));
        store.putString("user_info", reply.toString());
    }

    /**
     * Ends a login: the token the server confirmed becomes the session's, and the screens hear
     * that the user is logged in.
     */
    public static void saveToken(String token) {
        // Needs a session stored earlier by saveSession. Only its sess field is replaced; the
        // other fields, such as privinia_id, are kept.
        SessionBean session = getSession();
        session.sess = token;
        store.putString("session", new Gson().toJson(session));
        // Both events are posted after the store write, so a subscriber that calls isLoggedIn
        // already sees the new token. One event per class lets subscribers of either type hear of
        // the login.
        EventBus.getDefault().post(new app.core.account.event.login.LoginStateEvent(app.core.account.event.login.LoginStateEvent.LOGGED_IN));
        EventBus.getDefault().post(new app.account.event.LoginEvent(app.account.event.LoginEvent.LOGIN_SUCCESS));
    }

    /**
     * Drops the session and profile of a login that did not complete.
     */
    public static void clearLoginInfo() {
        // Unlike logout, this also removes the stored "user_info" reply.
        store.remove("session");
        store.remove("user_info");
    }

    public static void reset() {
        clearLoginInfo();
    }

    /**
     * Logins that the server sent to the risk check page, waiting for it to close.
     */
    public static final List<Runnable> riskCheckWaiting = new ArrayList<>();

    /**
     * Remembers whether the login risk check page (LoginRiskHybridActivity) is open; once it is
     * not, the logins that waited for it go on.
     */
    public static void setRiskChecking(Context context, boolean checking) {
        // The flag is stored before the drain, so a waiting login that calls afterRiskCheck again
        // runs at once instead of being queued again.
        store.putBoolean("risk_checking", checking);
        while (!checking && !riskCheckWaiting.isEmpty()) {
            // Each Runnable is taken off the list before it runs, so it runs only once even if it
            // throws; if it throws, the entries after it stay queued.
            riskCheckWaiting.remove(0).run();
        }
    }

    /**
     * Goes on with a login: at once, or while the risk check page is open, once it is closed.
     */
    public static void afterRiskCheck(Runnable then) {
        // A missing flag reads as false, so before any risk check has started the login goes on at
        // once.
        if (store.getBoolean("risk_checking", false)) {
            riskCheckWaiting.add(then);
        } else {
            then.run();
        }
    }

    /**
     * The fragment that shows the Flutter page at the given route (e.g. flutter://user_center/comments).
     */
    public static Fragment createFragment(String route) {
        // Every call starts a new Flutter engine for its fragment; no engine is shared or cached
        // between fragments.
        return FlutterFragment.withNewEngine().initialRoute(route).build();
    }

    /**
     * The file path ("_data" column) of the first row the content uri gives for the selection;
     * null when there is none.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only "_data" is requested, so column 0 is that column. try-with-resources closes the
        // cursor, and a null cursor from a failed query gives null.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Remembers whether the page at the url has to be reloaded for the current login state.
     */
    public static void setUrlRefresh(String url, boolean refresh) {
        // Each url gets its own key, "url_refresh_" plus the full url including its query, so two
        // urls that differ only in one parameter keep separate flags.
        store.putBoolean("url_refresh_" + url, refresh);
    }

    /**
     * Sets the login state; false ends the session.
     */
    public static void setLoggedIn(Context context, boolean loggedIn) {
        if (!loggedIn) {
            // false removes the session through logout, passing byServer as false.
            logout(context, false);
        }
    }

    /**
     * Id of the logged-in user; "" when nobody is logged in.
     */
    /**
     * Lays a full-screen viewer (image browser) out without the status bar.
     */
    public static void init(Activity activity) {
        // The flag is set on this activity's window only; other activities keep their status bar.
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Downloads the image (through Glide's cache) into the app's Pictures directory as
     * fileName.format; false if that failed. Blocks, so call it off the main thread.
     */
    public static boolean saveImage(Context context, String url, String fileName, String format) {
        try {
            // submit().get() blocks until the loader has the file, taken from its cache when
            // present. That cache file is then copied, not moved.
            File source = com.bumptech.glide.Glide.with(context).asFile().load(url).submit().get();
            File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            // An empty format keeps the name as given: ("pic", "") saves pic and ("pic", "jpg")
            // saves pic.jpg. An existing file with that name is overwritten.
            File target = new File(dir, TextUtils.isEmpty(format) ? fileName : fileName + "." + format);
            try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Every failure, from loading to writing, returns false and discards the exception.
            return false;
        }
    }

    public static String getPriviniaId() {
        return getUserId();
    }

    /**
     * Opens the image viewer (ImageBrowserActivity) on the list at the image, with the article's
     * share data.
     */
    public static void openImageViewer(Activity activity, List<String> images, String image, String title, String shareUrl,
                                       String price, boolean showShare, int shareType, String shareContent, String shareOthers) {
        Intent intent = new Intent().setClassName(activity, "com.privinia.zzkit.view.image_browser.ImageBrowserActivity");
        if (images != null) {
            // The list is copied into an ArrayList so it is sent as a Serializable extra. A null
            // list sends no "imglist" extra at all.
            intent.putExtra("imglist", new ArrayList<>(images));
        }
        intent.putExtra("image", image);
        intent.putExtra("goodtitle", title);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("price", price);
        intent.putExtra("showshare", showShare);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_others", shareOthers);
        activity.startActivity(intent);
    }

    /**
     * Opens the image viewer on the order screenshots, ready to share them.
     */
    public static void shareImages(Activity activity, List<String> images, String image, String title, String shareUrl,
                                   String price, boolean showShare, int shareType, String shareContent, String shareOthers) {
        // Builds exactly the same intent as openImageViewer, with the same arguments.
        openImageViewer(activity, images, image, title, shareUrl, price, showShare, shareType, shareContent, shareOthers);
    }

    /**
     * Opens the picture and video viewer of a bask post (BaskImgVideoBrowserActivity) at the index.
     */
    public static void openShaiwuViewer(Activity activity, List<com.privinia.core.detail_js.bean.ImgPlatformBean> list, int index,
                                        String articleId, int channelId, String title, String shareUrl, String price, boolean showShare,
                                        int shareType, String shareContent, String shareOthers, boolean fromBaskList) {
        Intent intent = new Intent().setClassName(activity, "com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity");
        // Unlike images in openImageViewer, list must not be null here, because it is copied
        // without a check.
        intent.putParcelableArrayListExtra("content", new ArrayList<>(list));
        intent.putExtra("index", index);
        intent.putExtra("article_id", articleId);
        // The channel id is sent as a String extra (7 becomes "7"), while index stays an int
        // extra.
        intent.putExtra("articleChannelId", String.valueOf(channelId));
        intent.putExtra("goodtitle", title);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("price", price);
        intent.putExtra("showshare", showShare);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_content", shareContent);
        intent.putExtra("share_others", shareOthers);
        intent.putExtra("isFromBaskList", fromBaskList);
        activity.startActivity(intent);
    }

    /**
     * Puts the text on the clipboard and tells the user it was copied.
     */
    public static void copyText(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label "comment" only describes the clip; apps that paste read the text.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("comment", text));
        app.ui.ToastUtils.showPlainToast(context, "已复制");
    }

    /**
     * Whether the device is online.
     */
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no active network. Both that case and a
        // network that is not yet connected count as offline.
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the device is online through Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the device is online through mobile data.
     */
    public static boolean isMobileData(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network's type is compared, so on Ethernet or VPN both isWifi and
        // isMobileData are false while isNetworkAvailable is true.
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The file of the image at url in the image loader's disk cache (its data cache: the file is
     * named by the SHA-256 of the url), or null when it isn't there.
     */
    public static File findCachedFile(Context context, String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder name = new StringBuilder();
            // The 32-byte digest becomes a 64-character hex name, and ".0" is appended to it.
            for (byte b : digest.digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            File file = new File(com.bumptech.glide.Glide.getPhotoCacheDir(context), name + ".0");
            return file.exists() ? file : null;
        } catch (Exception e) {
            // Any exception, whether from hashing or the cache directory, gives null, the same as
            // a cache miss.
            return null;
        }
    }

    /**
     * seconds as "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String formatTime(long seconds) {
        // 75 gives "01:15" and 3725 gives "01:02:05". Below an hour the minutes run up to 59, so
        // 3599 gives "59:59". Locale.US keeps the digits ASCII.
        return seconds >= 3600 ? String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                : String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Runs the action once the user is logged in, asking first; without an activity to ask from,
     * nothing happens.
     */
    public static void runAfterLogin(Activity activity, Runnable action) {
        // With a null activity the action is dropped, not run, even when the user is already
        // logged in.
        if (activity != null) {
            login(activity, action);
        }
    }

    public static int dpToPxForView(View view, float dp) {
        return dpToPx(view.getResources(), dp);
    }

    /**
     * Whether the article this redirect opens was marked read ("read_" + its link in the store).
     */
    public static boolean isRead(com.privinia.zzkit.bean.RedirData data) {
        // The link forms the key suffix, so a null link counts as unread instead of looking up
        // "read_null".
        return data.getLink() != null && store.getBoolean("read_" + data.getLink(), false);
    }

    /**
     * The share of "worth it" votes, e.g. (3, 1) shows "75%值".
     */
    public static void showWorthRate(int worth, int unworth, android.widget.TextView view) {
        // With no votes, 0/0 in float is NaN and Math.round turns it into 0, so the text reads
        // "0%值". (1, 2) gives 33.33, shown as 33%值.
        view.setText(Math.round(worth * 100f / (worth + unworth)) + "%值");
    }

    public static void limitTitleWidth(android.widget.TextView view, int maxWidth) {
        view.setMaxWidth(maxWidth);
    }

    /**
     * A tap on the view opens where the redirect leads.
     */
    public static void bindRedirectClick(Context context, View view, com.privinia.zzkit.bean.RedirData data) {
        // The RedirData is captured at bind time, and every click routes that same object with a
        // new RouterParams.
        view.setOnClickListener(v -> app.data.api.RedirectRouter.withParams(new com.privinia.zzkit.bean.RouterParams()).routeFromData(data, context));
    }

    /**
     * The network the phone is on, as the detail pages tell their web page: "wifi", "mobile", or
     * "none" when it is offline.
     */
    public static String getNetworkStatus(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is treated the same as having no network.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet included, reports "mobile".
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
