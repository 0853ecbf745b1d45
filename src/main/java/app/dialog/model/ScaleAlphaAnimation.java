/*
 * Five constants, one centre scale and four corner scrolls; their declared order fixes ordinal()
 * and values().
 */
package app.dialog.model;

/**
 * How a dialog view enters and leaves: scaled from its centre, or scrolled out of one corner,
 * always with a fade.
 */
public enum ScaleAlphaAnimation {
    ScaleAlphaFromCenter,
    ScrollAlphaFromLeftTop,
    ScrollAlphaFromRightTop,
    ScrollAlphaFromLeftBottom,
    ScrollAlphaFromRightBottom
}
