/*
 * Holds one MfDriveTask reference, fixed at construction.
 */
package app.backend;

public final class ImageManagerHolder {

    public final MfDriveTask task;

    public ImageManagerHolder(MfDriveTask mfDriveTask) {
        this.task = mfDriveTask;
    }
}
