/*
 * Gson factory that wraps every type's normal adapter in a SafeTypeAdapter.
 */
package app.net.response.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class SafeTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper gets the next matching adapter
        // instead of recursing into itself.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new SafeTypeAdapter(this, delegate);
    }
}
