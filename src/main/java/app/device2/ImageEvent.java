/*
 * Image event payload with an event code and, optionally, start and end pairs, an image type, an
 * index and a final flag.
 */
package app.device2;

import android.util.Pair;

import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

public final class ImageEvent extends CameraConnectionSettings {
    public final EventCode eventCode;
    public Pair startRange;
    public Pair endRange;
    public SmartDeviceImageType imageType;
    public int index;
    public final boolean isFinal;

    public ImageEvent(EventCode eventCode) {
        // isFinal is final, so each constructor must assign it; both short forms set it false and
        // leave the ranges and image type null.
        isFinal = false;
        this.eventCode = eventCode;
    }

    public ImageEvent(EventCode eventCode, int index) {
        isFinal = false;
        this.eventCode = eventCode;
        // index defaults to 0 when the code-only constructor is used.
        this.index = index;
    }

    public ImageEvent(EventCode eventCode, Pair startRange, Pair endRange,
                      SmartDeviceImageType imageType, int index, boolean isFinal) {
        this.eventCode = eventCode;
        this.startRange = startRange;
        this.endRange = endRange;
        this.imageType = imageType;
        this.index = index;
        this.isFinal = isFinal;
    }
}
