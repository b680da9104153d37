/*
 * Unchecked exception, optionally carrying a message, that callers need not declare.
 */
package app.backend;

public final class CameraException extends RuntimeException {
    public CameraException() {
    }

    public CameraException(String message) {
        super(message);
    }
}
