package app.data.api;

/**
 * Runnable that does nothing when run; the private constructor leaves INSTANCE as its only object.
 */
public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
        // Do nothing.
    }
}
