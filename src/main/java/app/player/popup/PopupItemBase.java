package app.player.popup;

/**
 * Declares an empty class with no fields or methods of its own.
 */
public class PopupItemBase {
}
