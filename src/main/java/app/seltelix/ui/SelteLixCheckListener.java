/*
 * Callback for a checked-state change together with the text shown for it.
 */
package app.seltelix.ui;

public interface SelteLixCheckListener {

    void onCheckChanged(boolean isChecked, String text);
}
