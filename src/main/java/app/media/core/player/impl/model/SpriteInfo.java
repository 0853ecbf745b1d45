/*
 * A plain mutable holder; both fields stay null until set.
 */
package app.media.core.player.impl.model;

import java.util.List;

/**
 * The thumbnails of a video: its WebVTT index and the sprite images it points into.
 */
public class SpriteInfo {
    public String vttUrl;
    public List<String> imageUrl;
}
