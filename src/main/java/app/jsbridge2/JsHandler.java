/*
 * Base class for the handler of one JS action. handle takes the request's map object and emits it
 * on callback right away, on the calling thread. It also posts a main-thread task that converts
 * the object to the subclass's type argument and passes it to onResult. callback must be set
 * before handle runs. cancel removes this handler's pending tasks and completes callback.
 */
package app.jsbridge2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

import io.reactivex.subjects.PublishSubject;

public abstract class JsHandler<T> {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PublishSubject<JSONObject> callback;
    public String action;

    public abstract void onResult(T loginPacks);

    public void logError(Throwable throwable) {
        if (DebugFlags.DEBUG) {
            throwable.printStackTrace();
        }
    }

    public void handle(JSONObject params) {
        try {
            // A missing or non-object map throws JSONException into the outer catch, so nothing is
            // posted or emitted.
            JSONObject data = params.getJSONObject("map");
            // Found by reflection, so a subclass should name T concretely. For example, with class
            // A extends JsHandler<Foo> and B extends A, resolving from B recurses into A and
            // returns Foo.
            final Type resultClass = resolveType(this.getClass());
            mainHandler.postAtTime(() -> {
                T result;
                try {
                    result = parseResult(resultClass, data);
                } catch (Exception e) {
                    logError(e);
                    return;
                }
                onResult(result);
            }, this, SystemClock.uptimeMillis());
            callback.onNext(data);
        } catch (Exception e) {
            logError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T parseResult(Type resultClass, JSONObject data) {
        // A JSONObject passes through as is and String gets the JSON text; any other type is
        // parsed by Gson. A parse failure is logged and onResult is skipped.
        if (resultClass == JSONObject.class) {
            return (T) data;
        } else if (resultClass == String.class) {
            return (T) data.toString();
        } else {
            return (T) new Gson()
                    .fromJson(data.toString(), resultClass);
        }
    }

    public Type resolveType(Class<?> clazz) {
        // Reaching Object without finding a parameterized superclass makes String the target type.
        if (Object.class == clazz) {
            return String.class;
        }
        try {
            return ((ParameterizedType) clazz.getGenericSuperclass())
                    .getActualTypeArguments()[0];
        } catch (Exception e) {
            // A superclass that is not parameterized throws ClassCastException, and the search
            // continues one level up.
            return resolveType(clazz.getSuperclass());
        }
    }

    public void cancel() {
        // mainHandler is static and shared, so only this handler's pending onResult posts are
        // dropped.
        mainHandler.removeCallbacksAndMessages(this);
        try {
            // Completing the subject ends its subscribers' streams. A null callback throws
            // NullPointerException, which the catch prints.
            callback.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
