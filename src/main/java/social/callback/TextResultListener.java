/*
 * Callback receiving string results, completion and errors, each returning a boolean.
 */
package social.callback;

public interface TextResultListener {
    boolean onResult(String str);

    boolean onComplete(String str);

    boolean onError(String str);
}
