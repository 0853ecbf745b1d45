/*
 * Holds the DEBUG switch that JsHandler.logError checks before printing stack traces.
 */
package app.jsbridge2;

/**
 * <Javascript Interface Flags>
 */
public final class DebugFlags {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
