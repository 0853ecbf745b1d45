/*
 * Wraps another Gson TypeAdapter so that a value which fails to read is skipped and becomes null,
 * rather than aborting the whole parse; writing falls back to writing null. SafeTypeAdapterFactory
 * creates one around each delegate.
 */
package app.net.response.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SafeTypeAdapter extends com.google.gson.TypeAdapter {

    public final TypeAdapter delegate;

    public SafeTypeAdapter(SafeTypeAdapterFactory safeTypeAdapterFactory, TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        try {
            return delegate.read(in);
        } catch (IOException e) {
            // skipValue moves the reader past the offending value so the enclosing object can keep
            // parsing; only these four exception types are handled, and others propagate.
            in.skipValue();
            return null;
        } catch (IllegalStateException e) {
            in.skipValue();
            return null;
        } catch (JsonSyntaxException e) {
            in.skipValue();
            return null;
        } catch (NumberFormatException e) {
            in.skipValue();
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        try {
            delegate.write(out, value);
        } catch (IOException e) {
            delegate.write(out, null);
        }
    }
}
