/*
 * A single-method callback with no arguments and no result.
 */
package comment.dialog.base;

public interface ApplyCallback {
    void apply();
}
