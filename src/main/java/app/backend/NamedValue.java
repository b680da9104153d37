/*
 * Contract for objects that report a String name through getName.
 */
package app.backend;

public interface NamedValue {
    String getName();
}
