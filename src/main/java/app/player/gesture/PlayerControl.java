package app.player.gesture;

/**
 * Marker interface. ControlListener declares no methods.
 */
public interface PlayerControl {
    interface ControlListener {
    }
}
