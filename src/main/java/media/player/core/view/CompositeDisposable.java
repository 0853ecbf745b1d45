/*
 * Implementers free their player resources when release is called.
 */
package media.player.core.view;

/**
 * A view that holds player resources to release.
 */
public interface CompositeDisposable {
    void release();
}
