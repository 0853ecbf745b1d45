/*
 * Shared do-nothing Runnable; the private constructor keeps instance the only copy.
 */
package app.detail.bridge;

public final class NoOpTask implements Runnable {
    private NoOpTask() { }

    public static final NoOpTask instance = new NoOpTask();

    @Override public final void run() {}
}
