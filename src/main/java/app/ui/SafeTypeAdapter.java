/*
 * GsonUtils.SafeAdapterFactory puts this around each adapter it creates. A read goes to the
 * delegate first and becomes null only for the four caught exception types. A write goes to the
 * delegate and is retried with null after an IOException.
 */
package app.ui;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// wraps a delegate adapter: malformed values are skipped and read as null
public class SafeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public SafeTypeAdapter(GsonUtils.SafeAdapterFactory safeAdapterFactory, TypeAdapter<T> adapter) {
        this.delegate = adapter;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        try {
            T result = delegate.read(in);
            return result;
        } catch (IOException | IllegalStateException | JsonSyntaxException | NumberFormatException skip) {
            // Moves the reader past the rest of the failed value, so the enclosing object or array
            // can keep reading from the next token.
            in.skipValue();
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, T value)
            throws IOException {
        try {
            delegate.write(out, value);
        } catch (IOException skip) {
            // Writes null in place of the value that failed.
            delegate.write(out, null);
        }
    }
}
