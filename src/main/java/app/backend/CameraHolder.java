/*
 * Holds one ConnectionHolder4 reference in a public final field, fixed at construction.
 */
package app.backend;

public final class CameraHolder {
    public final ConnectionHolder4 camera;

    public CameraHolder(ConnectionHolder4 videoCameraController) {
        this.camera = videoCameraController;
    }
}
