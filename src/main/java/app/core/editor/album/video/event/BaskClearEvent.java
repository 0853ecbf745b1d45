package app.core.editor.album.video.event;

/**
 * Posted before a BaskSelectEvent: the media picked so far are handed back, so the picking
 * screens still open may close.
 */
public class BaskClearEvent {
}
