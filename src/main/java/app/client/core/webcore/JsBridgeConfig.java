package app.client.core.webcore;

/**
 * Switches of the web core's JS bridge.
 */
public class JsBridgeConfig {

    /**
     * Logs every script sent to the page and every dropped message.
     */
    public static boolean DEBUG = false;
}
