/*
 * Callback taking an int index, handed from the sheet to its adapter.
 */
package app.detail.sheet;

public interface IndexCallback {
    void onIndexSelected(int index);
}
