/*
 * Immutable: both fields are set once in the constructor, and the JSON stays unparsed text for the
 * receiver to read.
 */
package app.core.editor.album.video.event;

/**
 * The media that media edit hands back to an open publish screen: the JSON list of PhotoInfo and
 * the action (1 replaces the post's media, others add to it).
 */
public class BaskSelectEvent {
    public final String json;
    public final int action;

    public BaskSelectEvent(String json, int action) {
        this.json = json;
        this.action = action;
    }
}
