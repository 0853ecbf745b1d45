package app.data.api;

/**
 * Runnable whose run does nothing, shared as the single INSTANCE that the private constructor
 * allows.
 */
public final class NoOpJob implements Runnable {

    public static final NoOpJob INSTANCE = new NoOpJob();

    @Override
    public final void run() {
    }

    private NoOpJob() {
    }
}
