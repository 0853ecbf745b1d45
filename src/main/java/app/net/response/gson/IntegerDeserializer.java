/*
 * Gson deserializer that never fails: anything getAsInt cannot convert becomes 0.
 */
package app.net.response.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IntegerDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Integer integerDefault = 0;
        try {
            // A JSON number 1.5 truncates to 1, while the string "1.5" fails Integer parsing and
            // so yields 0, as does an object or an array.
            return jsonElement.getAsInt();
        } catch (Exception ex) {
            return integerDefault;
        }
    }
}
