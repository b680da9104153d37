/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package app.backend;

public abstract class BackendBase {
}
