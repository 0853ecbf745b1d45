/*
 * Mutable holder whose two fields start null and are set directly.
 */
package media.player.core.play;

/**
 * A video in the cloud: its file id and the optional signature.
 */
public class VideoId {
    public String fileId;
    public String pSign;
}
