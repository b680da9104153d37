package app.listener;

/**
 * The type CameraCaptureCallbacks declares it implements; no caller uses a member of it.
 */
public interface CameraErrorListener {
}
