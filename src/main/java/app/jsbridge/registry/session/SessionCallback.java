package app.jsbridge.registry.session;

/**
 * Empty callback marker returned by SessionModule.getSession.
 */
public interface SessionCallback {
}
