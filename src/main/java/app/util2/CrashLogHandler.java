/*
 * Uncaught-exception handler that formats the failing thread's name and the exception message into
 * a single text message.
 */
package app.util2;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    public CrashLogHandler(TaskExecutor executor) {

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String message = "Running task appeared exception! Thread [" + t.getName() + "], because ["
                + e.getMessage() + "]";
    }
}
