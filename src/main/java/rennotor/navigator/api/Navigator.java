package rennotor.navigator.api;

/**
 * Marker type that RennoTor casts the "/rennotor/navigator" route result to.
 */
public interface Navigator {
}
