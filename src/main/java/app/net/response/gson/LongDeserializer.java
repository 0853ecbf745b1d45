/*
 * Gson deserializer that maps any value getAsLong cannot convert to 0L instead of throwing.
 */
package app.net.response.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LongDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Long longDefault = 0L;
        try {
            // For example, the string "9000000000" parses to 9000000000L, while "abc", an object
            // or an array yields 0.
            return jsonElement.getAsLong();
        } catch (Exception ex) {
            return longDefault;
        }
    }
}
