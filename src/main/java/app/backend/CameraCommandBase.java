/*
 * Empty abstract base with no state or behaviour for camera commands to extend.
 */
package app.backend;

public abstract class CameraCommandBase {

    public CameraCommandBase() {
    }
}
