/*
 * A subclass of CameraCommandBase that adds only a logger tagged with its own class.
 */
package app.backend;

public final class SettingsActionBase extends CameraCommandBase {
    public static final TagLogger LOGGER = new TagLogger(SettingsActionBase.class);
}
