/*
 * Gson adapter that picks a concrete ViewHolderBean subclass for each JSON object from its zz_type
 * value. A static SparseArray, keyed by the hash of the type string, is filled once by the atlas
 * loader when the class loads. Both directions use the shared mGson instance rather than the Gson
 * context. Lookups that find no class, or mapping errors, yield an empty bean or an empty JSON
 * string instead of an exception.
 */
package com.privinia.zzkit.holders.beans;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.privinia.core.holderx.atlas.ZZBeanClassAtlasLoader$Impl;
import com.privinia.zzkit.holders.ViewHolderBean;

import java.lang.reflect.Type;

import app.net.response.gson.LongDeserializer;
import app.net.response.gson.SafeTypeAdapterFactory;
import app.net.response.gson.IntegerDeserializer;

public class ComponentTypeAdapter implements JsonDeserializer<ViewHolderBean>, JsonSerializer<ViewHolderBean> {
    public static final String KEY_ZZ_TYPE = "zz_type";
    /**
     * Registers the integer and long deserializers for both boxed and primitive types.
     */
    public static Gson mGson = new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerDeserializer()).registerTypeAdapter(Integer.TYPE, new IntegerDeserializer()).registerTypeAdapter(Long.class, new LongDeserializer()).registerTypeAdapter(Long.TYPE, new LongDeserializer()).registerTypeAdapterFactory(new SafeTypeAdapterFactory()).create();
    public static final SparseArray<Class<?>> zzHolderBeanMap;

    static {
        // The final field is assigned before loadInto runs, so the registry and the filled array
        // are the same object.
        SparseArray<Class<?>> sparseArray = new SparseArray<>();
        zzHolderBeanMap = sparseArray;
        new ZZBeanClassAtlasLoader$Impl().loadInto(sparseArray);
    }

    @Override // com.google.gson.JsonDeserializer
    public ViewHolderBean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // A missing zz_type becomes the empty string. A zz_type that is not a primitive, or a
        // zz_content that is not an object, throws here, outside the try.
        String asString = asJsonObject.has(KEY_ZZ_TYPE) ? asJsonObject.get(KEY_ZZ_TYPE).getAsString() : "";
        // Type 25015 with image_scale_type "1" is registered under its own key
        if ("25015".equals(asString) && asJsonObject.has("zz_content") && asJsonObject.getAsJsonObject("zz_content").has("image_scale_type") && "1".equals(asJsonObject.getAsJsonObject("zz_content").get("image_scale_type").getAsString())) {
            // For example, zz_type "25015" with image_scale_type "1" becomes the key "250151".
            asString = asString + asJsonObject.getAsJsonObject("zz_content").get("image_scale_type").getAsString();
        }
        // The key is String.hashCode, so the loader must register under the same hash. Two type
        // strings that share a hash land on one class.
        Class<?> cls = zzHolderBeanMap.get(asString.hashCode());
        if (cls != null) {
            try {
                // Any mapping failure returns an empty ViewHolderBean, so one bad item does not
                // stop the whole parse.
                return (ViewHolderBean) mGson.fromJson(jsonElement, (Class<Object>) cls);
            } catch (Exception e) {
                return new ViewHolderBean();
            }
        }
        return new ViewHolderBean();
    }

    @Override // com.google.gson.JsonSerializer
    public JsonElement serialize(ViewHolderBean viewHolderBean, Type type, JsonSerializationContext jsonSerializationContext) {
        // zz_type must be non-null here. Unlike deserialize, no image_scale_type suffix is added.
        Class<?> cls = zzHolderBeanMap.get(viewHolderBean.zz_type.hashCode());
        if (cls != null) {
            try {
                return mGson.toJsonTree(viewHolderBean, cls);
            } catch (Exception e) {
                return new JsonPrimitive("");
            }
        }
        // If no class is registered, it serializes with Object as the declared type.
        try {
            return mGson.toJsonTree(viewHolderBean, Object.class);
        } catch (Exception e) {
            return new JsonPrimitive("");
        }
    }
}
