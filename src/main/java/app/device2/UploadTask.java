/*
 * Pairs the Future of a submitted upload with its image type, which can still be set after
 * construction.
 */
package app.device2;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.util.concurrent.Future;

public final class UploadTask {
    public final Future future;
    public SmartDeviceImageType imageType;

    public UploadTask(final Future future) {
        this.future = future;
    }
}
