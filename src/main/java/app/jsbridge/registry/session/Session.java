/*
 * Declares no members, so any class can implement it.
 */
package app.jsbridge.registry.session;

public interface Session {
}
