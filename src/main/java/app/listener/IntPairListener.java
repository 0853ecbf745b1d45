/*
 * Callback that receives two int values in a single call.
 */
package app.listener;

public interface IntPairListener {
    void onIntPair(int a, int b);
}
