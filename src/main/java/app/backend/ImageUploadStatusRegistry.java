/*
 * Tracks an image's upload status per image type. STILL_JPEG and WAV both start at NORMAL, and
 * imageUri stays null until assigned.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import java.util.HashMap;

public final class ImageUploadStatusRegistry {
    public Uri imageUri = null;
    public final HashMap typeStatusMap = new HashMap();
    public ImageUploadStatusRegistry() {
        this.typeStatusMap.put(SmartDeviceImageType.STILL_JPEG, SmartDeviceImageUploadStatus.NORMAL);
        this.typeStatusMap.put(SmartDeviceImageType.WAV, SmartDeviceImageUploadStatus.NORMAL);
    }
}
