/*
 * Puts the pairs into a new HashMap one by one. A repeated key keeps its last value, no pairs
 * gives an empty map, and the map keeps no order.
 */
package core.collection.params;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Builds a request parameter map from key/value pairs.
 */
public class ParamsBuilder {

    @SafeVarargs
    public static Map<String, String> build(Pair<String, String>... pairs) {
        Map<String, String> map = new HashMap<>();
        for (Pair<String, String> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
