/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.backend;

public abstract class CommandBase {}
