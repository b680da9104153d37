/*
 * Deletes a smart-device image record by id inside a database transaction, passing itself, with
 * its detail store, to the delete task.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary;

public final class SmartDeviceImageHandler {
    public static final TagLogger LOGGER = new TagLogger(SmartDeviceImageHandler.class);
    public final CameraImageDetailStore session;
    public final DatabaseTransactionRunner handler;

    public SmartDeviceImageHandler(CameraImageDetailStore session, DatabaseTransactionRunner handler) {
        this.session = session;
        this.handler = handler;
    }

    /**
     * image.id is read inside the try, so a null image, like any failure of the transaction, is
     * swallowed and the caller gets no sign of it.
     */
    public final void handleImageSummary(SmartDeviceFindCameraImageSummary image) {
        try {
            this.handler.runInTransaction(new DeleteSmartDeviceImageTask(this, image.id));
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
