/*
 * Immutable holder. PreloadManagers.find also builds one with null content and source to mean that
 * nothing is stored under a key.
 */
package app.preload;

/**
 * One preloaded detail-page payload: the JSON text as received and the channel it came from.
 */
public class PreloadItem {

    public enum Source {
        HAO_JIA
    }

    public final String key;
    public final String content;
    public final Source source;

    public PreloadItem(String key, String content, Source source) {
        this.key = key;
        this.content = content;
        this.source = source;
    }
}
