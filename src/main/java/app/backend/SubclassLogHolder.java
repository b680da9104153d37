/*
 * Adds a static logger, tagged with its own class, to a CameraCommandBase subclass.
 */
package app.backend;

public final class SubclassLogHolder extends CameraCommandBase {
    public static final TagLogger log = new TagLogger(SubclassLogHolder.class);
}
