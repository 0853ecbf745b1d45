/*
 * Declares the API client role with an empty nested Callback type.
 */
package app.detail;

public interface ApiClient {
    interface Callback {
    }
}
