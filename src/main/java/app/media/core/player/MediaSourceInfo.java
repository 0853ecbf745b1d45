/*
 * A mutable holder that PlayerImpl replaces with a fresh instance on each play call, so fields of
 * an earlier source never carry over.
 */
package app.media.core.player;

import java.util.List;

import app.media.core.player.impl.source.PlaySource;
import media.player.core.play.VideoId;

/**
 * What a player plays: a URL, a cloud file id or several qualities, with its title.
 */
public class MediaSourceInfo {
    public String url;
    public String title;
    public String extraInfo;
    public int appId;
    public VideoId videoId;
    public PlaySource alternateSource;
    public List<Quality> multiUrls;
    public int defaultPlayIndex;
    /**
     * The qualities that are open in the player, and the one that plays.
     */
    public List<Quality> qualities;
    /**
     * An index into qualities; switchQuality updates it and uses it to skip a switch to the
     * quality already playing.
     */
    public int currentIndex;
    public String defaultUrl;

    public static class Quality {
        public final String url;
        public final String title;

        public Quality(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }
}
