/*
 * Declares no methods; MediaEditSheet casts the adapter's instance to PhotoClickHandler to use it.
 */
package editor.publish.callback;

public interface MediaActionCallback {
}
