/*
 * Immutable holder for a smart-device image's width and height ranges, image type and IPTC data,
 * all set once in the constructor. The raw Pair types leave the element types of both ranges
 * unchecked.
 */
package app.backend;

import android.util.Pair;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

public final class SmartDeviceImageInfo {

    public SmartDeviceImageInfo(Pair widthRange, Pair heightRange, SmartDeviceImageType imageType, SmartDeviceImageIptc iptc) {
        super();
        this.widthRange = widthRange;
        this.heightRange = heightRange;
        this.imageType = imageType;
        this.iptc = iptc;
    }

    public final Pair widthRange;
    public final Pair heightRange;
    public final SmartDeviceImageType imageType;
    public final SmartDeviceImageIptc iptc;

}
