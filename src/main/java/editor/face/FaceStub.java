/*
 * Empty class with no fields or methods, kept in the face package.
 */
package editor.face;

public class FaceStub {
}
