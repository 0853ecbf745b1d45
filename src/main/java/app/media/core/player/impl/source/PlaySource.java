/*
 * PlayerImpl.openSource opens its url, which is fixed at construction.
 */
package app.media.core.player.impl.source;

/**
 * A source the player opens again, e.g. after the decoder changed.
 */
public class PlaySource {
    public final String url;

    public PlaySource(String url) {
        this.url = url;
    }
}
