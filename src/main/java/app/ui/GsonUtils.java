/*
 * Holds one shared Gson instance, built with SafeAdapterFactory so the adapters it uses are
 * wrapped in SafeTypeAdapter. Static helpers turn JSON text or trees into objects and objects into
 * JSON text. fromJson and fromJsonType return null on failure, and toJson returns an empty string.
 * fromJsonObject and parseJsonObject let Gson's exceptions reach the caller.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * Every helper uses this instance, and the field is public and non-final, so reassigning it
     * changes them all.
     */
    public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new SafeAdapterFactory()).create();

    public static <T> T fromJson(String element, Class<T> target) {
        try{
            return (T) gson.fromJson(element, target);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonType(String element, Type target) {
        try{
            // Null or blank input gives null before Gson sees it. Other failures also give null,
            // but unlike fromJson no stack trace is printed.
            if(element==null || element.trim().equals("")) return null;
            return (T) gson.fromJson(element, target);
        }catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonObject(JsonObject element, Class<T> target) {
        if(element == null) return null;
        return (T) gson.fromJson(element, target);
    }

    public static JsonObject parseJsonObject(String element) {
        if(element == null || element.trim().equals("")) return null;
        JsonElement jsonElement = new JsonParser().parse(element);
        // Throws if the text parses to an array or a primitive instead of an object.
        return jsonElement.getAsJsonObject();
    }

    public static <T> String toJson(T element) {
        // Stays empty if serialization throws, so on failure callers get "" rather than null.
        String jsoncontent = "";
        try{
            jsoncontent = gson.toJson(element);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsoncontent;
    }


    public static class SafeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson,
                                         TypeToken<T> type) {
            // Asks for the adapter Gson would pick if this factory were absent, so the factory
            // does not end up wrapping its own adapter again and again.
            TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
            return new SafeTypeAdapter<T>(this, delegateAdapter);
        }
    }
}
