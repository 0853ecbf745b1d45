/*
 * Pairs one value from each of two JSON streams so that Observable.zip can emit both together.
 */
package app.search.result;

import android.util.Pair;

import com.google.gson.JsonObject;

import io.reactivex.functions.BiFunction;

public class PairZipper implements BiFunction<JsonObject, JsonObject, Pair<JsonObject, JsonObject>> {
    public PairZipper(SearchWikiFilterViewModel viewModel) {
    }

    @Override
    public Pair<JsonObject, JsonObject> apply(JsonObject t1, JsonObject t2) throws Exception {
        // The first stream's value goes first and the second stream's value goes second, with no
        // null check.
        return new Pair<JsonObject, JsonObject>(t1, t2);
    }
}
