package app.album.media.picker.fragment.event;

/**
 * Posted on the default EventBus when the editor flow is done; the album closes on it.
 */
public class FinishEvent {
}
