/*
 * Immutable event carrying one flag, readable both as the final field and through isVisible.
 */
package app.event;

/**
 * EventBus message telling the screens whether the publish (editor) entry is shown.
 */
public class PushEvent {
    public final boolean visible;

    public PushEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
