/*
 * Holds one ZoomDriveTask2 reference, fixed at construction.
 */
package app.backend;

public final class ActionHolder {
    public final ZoomDriveTask2 delegate;

    public ActionHolder(ZoomDriveTask2 zoomDriveTask2) {
        this.delegate = zoomDriveTask2;
    }
}
