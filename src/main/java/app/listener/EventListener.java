/*
 * Callback that receives a named event, its property map and its key.
 */
package app.listener;

import java.util.Map;

public interface EventListener {
    void onEvent(String event, Map<String, Object> properties, String eventKey);
}
