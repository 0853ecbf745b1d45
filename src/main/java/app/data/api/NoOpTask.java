package app.data.api;

/**
 * Do-nothing Runnable shared through INSTANCE; the private constructor prevents other instances.
 */
public final class NoOpTask implements Runnable {

    public static final NoOpTask INSTANCE = new NoOpTask();

    private NoOpTask() {
    }

    @Override
    public final void run() {
    }
}
