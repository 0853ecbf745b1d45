/*
 * A single method, so it can be given as a lambda; the state argument lets one listener handle
 * every page state.
 */
package com.privinia.client.zdamo.model;

/**
 * Told when the button of a DaMo error page is tapped, with the state the page shows.
 */
public interface ErrorPageActionListener {
    void onAction(PageState state);
}
