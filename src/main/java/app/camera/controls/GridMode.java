/*
 * A Control value: no grid, two square grids or a PHI grid.
 */
package app.camera.controls;

/** The guide lines over the preview. */
public enum GridMode implements Control {
    OFF, DRAW_3X3, DRAW_4X4, DRAW_PHI
}
