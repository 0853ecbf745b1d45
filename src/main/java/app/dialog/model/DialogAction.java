/*
 * Four constants; ordinal() follows the declared order Show, Showing, Dismiss, Dismissing.
 */
package app.dialog.model;

/**
 * Where a common dialog view is in its show / dismiss cycle.
 */
public enum DialogAction {
    Show, Showing, Dismiss, Dismissing
}
