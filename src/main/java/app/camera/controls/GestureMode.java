/*
 * A Control value listing five preview gestures, each tested on its own.
 */
package app.camera.controls;

/** The gestures the preview can take. */
public enum GestureMode implements Control {
    PINCH, TAP, LONG_TAP, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
