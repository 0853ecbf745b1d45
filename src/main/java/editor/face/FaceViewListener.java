/*
 * Empty interface that declares no callbacks; implementers add their own.
 */
package editor.face;

public interface FaceViewListener {
}
