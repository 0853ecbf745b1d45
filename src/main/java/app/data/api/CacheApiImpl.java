/*
 * Supplies the detail screen's contract objects: a per-user flag store for likes, favourites,
 * worth and want-bought states, a poster that refreshes preloaded report data, a navigator to a
 * user's home page, a database-backed detail repository, and the request client. Each factory
 * method creates a new object on every call, except getRemindApi, which returns the ApiClient
 * singleton. Every flag key is prefixed with the current user id from LoginHelper, so each user
 * reads a separate set of values.
 */
package app.data.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.privinia.core.zzcache.MCacheImpl;

import app.cache.MCache;
import app.detail.Contracts;
import app.preload.PreloadItem;
import app.preload.PreloadManagers;
import rennotor.RennoTor;
import rennotor.navigator.impl.NavigatorProvider;
import app.core.user.login.LoginHelper;

public class CacheApiImpl implements Contracts {

    /**
     * Backed by the "cache_compat" store, created in the constructor and handed to
     * UserHomeNavigator.
     */
    public final MCache cache;

    /**
     * Keeps per-user item flags in its own "compat_seltelix" store; keys join the user id, a flag
     * name and the item id, so user 42 liking item 7 reads the key "42_like_7".
     */
    public static class SelteLixCache implements Contracts.Router {
        public final MCache cache = new MCacheImpl("compat_seltelix");

        public boolean isLiked(final String id) {
            return cache.getBoolean(LoginHelper.getUserId() + "_like_" + id, false);
        }

        public int getWorthStatus(final String id) {
            // Returns -1 when no worth status has been stored for this user and item.
            return cache.getInt(LoginHelper.getUserId() + "_worthStatus_" + id, -1);
        }

        // Stored 0 reads as 1 here, any other stored value as 0; -1 means unset.
        public int getWantBoughtInverted(final String id) {
            int status = cache.getInt(LoginHelper.getUserId() + "_want_bought_" + id, -1);
            if (status != -1) {
                if (status == 0) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
            return status;
        }

        public boolean isFavorited(final String id) {
            return cache.getBoolean(LoginHelper.getUserId() + "_fav_" + id, false);
        }

        public int getWantBought(final String id) {
            // Reads the same key as getWantBoughtInverted. A stored 1 stays 1, any other stored
            // value becomes 0, and an absent key gives -1.
            int status = cache.getInt(LoginHelper.getUserId() + "_want_bought_" + id, -1);
            if (status != -1) {
                if (status == 1) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
            return status;
        }

        public void setWorthStatus(final String id, final int status) {
            cache.putInt(LoginHelper.getUserId() + "_worthStatus_" + id, status);
        }

        public void setWantBoughtInverted(final String id, final int status) {
            // A status of 1 stores 0, which getWantBoughtInverted reads back as 1. Any other
            // status stores -1, which both getters return as unset.
            if (1 == status) {
                cache.putInt(LoginHelper.getUserId() + "_want_bought_" + id, 0);
            }else {
                cache.putInt(LoginHelper.getUserId() + "_want_bought_" + id, -1);
            }
        }

        public void setWantBought(final String id, final int status) {
            // A status of 1 stores 1 and anything else stores -1, so values written here read back
            // as 1 or -1, never 0.
            if (1 == status) {
                cache.putInt(LoginHelper.getUserId() + "_want_bought_" + id, 1);
            }else {
                cache.putInt(LoginHelper.getUserId() + "_want_bought_" + id, -1);
            }
        }

    }

    /**
     * Re-submits a report to the preload manager so its preloaded copy is refreshed.
     */
    public static class ReportPoster implements Contracts.Renderer {

        @SuppressLint("CheckResult")
        public void postReport(JsonObject report, int position) {
            PreloadItem.Source source = PreloadItem.Source.HAO_JIA;
            // The report's JSON text is preloaded on the IO scheduler, and the result is handled
            // on the main thread by a consumer that carries the list position.
            PreloadManagers.get().preload(report.toString(), source)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PreloadConsumer(this, position));
        }
    }

    public static class UserHomeNavigator implements Contracts.Store {
        public UserHomeNavigator(MCache cache) {
        }

        public void openUserHome(String userId) {
            // A null or empty id starts no navigation.
            if (!TextUtils.isEmpty(userId)) {
                ((NavigatorProvider) RennoTor.getNavigator()).buildFromPath("/user/user_home").postcard.withString("id", userId).navigation();
            }
        }
    }

    public CacheApiImpl() {
        cache = new MCacheImpl("cache_compat");
    }

    @Override
    public Contracts.Router createSelteLixCache() {
        return new SelteLixCache();
    }

    public Contracts.Presenter getSettings() {
        return null;
    }

    public Contracts.Renderer createPoster() {
        return new ReportPoster();
    }

    public Contracts.Tracker createDetailRepo() {
        return new DetailCacheRepo(this);
    }

    public Contracts.Store createNavigator() {
        return new UserHomeNavigator(cache);
    }

    /** The client that asks the server for the user's price-drop reminders. */
    public ApiClient getRemindApi() {
        return ApiClient.getInstance();
    }

}
