/*
 * Takes a Pair of two JSON responses, the first carrying filters and the second a result list, and
 * publishes them on the default EventBus. A present, non-empty filter array is posted as a
 * FilterEvent and also carried into the FilterResultEvent sent for a non-empty list. A non-zero
 * error_code or missing data in either response stops processing at that point.
 */
package app.search.result;

import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import com.geetest.onelogin.app.AppUtils;

import io.reactivex.functions.Consumer;

import app.client.common.event.FilterEvent;
import app.core.kit.event.FilterResultEvent;

public class SearchResultSaver implements Consumer {

    public SearchResultSaver(SearchWikiFilterViewModel viewModel) {

    }

    @Override
    public void accept(Object object) throws Exception {
        Pair<JsonObject, JsonObject> tuple = (Pair<JsonObject, JsonObject>) object;
        int errorCode = AppUtils.getInt(tuple.first, "error_code");
        // A failure in the first response returns before the second is read, so no events are
        // posted.
        if (errorCode != 0) {
            return;
        }
        JsonObject data = AppUtils.getJsonObject(tuple.first, "data");
        if (data == null) {
            return;
        }
        JsonArray filterArray = data.getAsJsonArray("filter");
        // Stays null when filters are absent or empty, and FilterResultEvent is then still sent
        // with a null filter string.
        String filterJson = null;
        if (filterArray != null && filterArray.size() > 0) {
            filterJson = filterArray.toString();
            EventBus.getDefault().post(new FilterEvent(filterJson));
        }

        // Reached even when no filters were posted. An error here leaves an already-posted
        // FilterEvent without its matching result event.
        errorCode = AppUtils.getInt(tuple.second, "error_code");
        if (errorCode != 0) {
            return;
        }
        data = AppUtils.getJsonObject(tuple.second, "data");
        if (data == null) {
            return;
        }
        JsonArray resultArray = data.getAsJsonArray("list");
        if (resultArray != null && resultArray.size() > 0) {
            String resultJson = resultArray.toString();
            EventBus.getDefault().post(new FilterResultEvent(filterJson, resultJson));
        }
    }
}
