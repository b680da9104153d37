/*
 * Callback through which an image's detail pair, extra info pair, image type, IPTC data and a
 * raw-or-JPEG flag are all delivered in a single call.
 */
package app.backend;

import android.util.Pair;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

public interface ImageMetadataCallback {
    void notifyImageInfo(Pair imageDetail, Pair extraInfo, SmartDeviceImageType imageType, SmartDeviceImageIptc iptc, boolean isRawOrJpeg);
}
