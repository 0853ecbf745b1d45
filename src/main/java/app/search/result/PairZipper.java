package app.search.result;

import android.util.Pair;

import com.google.gson.JsonObject;

import u3464.u3794.u384e.u3794_2;

/**
 * Pairs one item from each of two JsonObject streams, keeping t1 first. The view model passed to
 * the constructor is not stored.
 */
public class PairZipper implements u3794_2<JsonObject, JsonObject, Pair<JsonObject, JsonObject>> {
    public PairZipper(SearchWikiFilterViewModel viewModel) {
    }

    @Override
    public Pair<JsonObject, JsonObject> 㩘(JsonObject t1, JsonObject t2) throws Exception {
        return new Pair<JsonObject, JsonObject>(t1, t2);
    }
}
