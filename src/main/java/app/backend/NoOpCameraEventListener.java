package app.backend;

/**
 * Implements DataChangeListener with an empty body and adds no members of its own.
 */
public final class NoOpCameraEventListener implements DataChangeListener {




}
