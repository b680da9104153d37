/*
 * Empty abstract class that declares no fields or methods.
 */
package app.backend;

public abstract class LiveViewAutoFocusErrorSwitchMap {
}
