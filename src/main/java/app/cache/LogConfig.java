package app.cache;

/**
 * <Cache Module Logging Feature>
 */
public final class LogConfig {
    /**
     * Parsed at runtime, so this is not a compile-time constant and is not inlined into callers.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
