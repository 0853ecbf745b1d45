/*
 * Parses the wiki feed's raw string responses. parseResponseJson accepts only HTTP 200 with a
 * top-level error_code of "0"; otherwise it throws a RuntimeException carrying the HTTP or server
 * message. The two public methods then deserialize part of data with a Gson that serializes nulls.
 * The first response reads data.zz_content as a WikiResponse, and later pages read data itself as
 * a WikiFeedListBean.
 */
package app.wiki.feed.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privinia.core.module_wiki.tab.bean.WikiFeedListBean;
import com.privinia.core.module_wiki.tab.bean.WikiResponse;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.ui.GsonUtils;
import app.core.kit.net.RetrofitClient;

public class WikiFeedRepository {

    public final BaikeApi api = RetrofitClient.createService(BaikeApi.class);

    public final Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new GsonUtils.SafeAdapterFactory()).create();

    public ObservableSource<WikiResponse> getInitialWikiResponse(Observable<retrofit2.Response<String>> observable) {
        return observable.map(response -> {
            JSONObject dataJson = parseResponseJson(response).getJSONObject("data");
            return gson.fromJson(dataJson.getJSONObject("zz_content").toString(), WikiResponse.class);
        });
    }

    public WikiFeedListBean parseFeedList(retrofit2.Response<String> response) throws Exception {
        JSONObject dataJson = parseResponseJson(response).getJSONObject("data");
        return gson.fromJson(dataJson.toString(), WikiFeedListBean.class);
    }

    public final JSONObject parseResponseJson(retrofit2.Response<String> response) throws Exception {
        okhttp3.Response raw = response.raw();
        if (raw.code() != 200) {
            throw new RuntimeException(raw.message());
        }
        JSONObject body = new JSONObject(response.body());
        // getString also turns a numeric code into text, so both 0 and "0" pass, while 1 becomes
        // "1" and fails.
        if (!TextUtils.equals(body.getString("error_code"), "0")) {
            throw new RuntimeException(body.getString("error_msg"));
        }
        return body;
    }
}
