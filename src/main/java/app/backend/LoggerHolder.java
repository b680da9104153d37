/*
 * A CameraCommandBase subclass whose only member is a static tagged logger.
 */
package app.backend;

public final class LoggerHolder extends CameraCommandBase {
    public static final TagLogger LOG = new TagLogger(LoggerHolder.class);
}
