/*
 * Abstract subclass of CameraTask that adds no fields or methods of its own.
 */
package app.backend;

public abstract class CameraTaskBase extends CameraTask {
}
