/*
 * Single-method callback with no arguments, which a lambda can implement for status changes.
 */
package app.debounce;

public interface StatusListener {
    void onStatusChanged();
}
