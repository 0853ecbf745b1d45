package support.lifecycle;

/**
 * A player that its host pauses and releases with its own lifecycle.
 */
public interface PlayerLifecycleAware {
    void pause();

    void release();
}
