/*
 * Holds one smart device image's type, size, capture date, IPTC data, MediaStore id, content Uri
 * and display name as final fields, plus mutable locked, hidden, title and description.
 * ImageScanCallback reads type, locked, title and iptcData when saving.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.util.Date;

/**
 * スマートデバイス上の画像 1 枚分のメタデータ。
 */
public final class SmartDeviceImageRecord2 {

    public final SmartDeviceImageType type;

    public final SmartDeviceImageSize size;

    public final Date captureDate;

    public final SmartDeviceImageIptc iptcData;

    public final Long mediaStoreId;

    public final Uri contentUri;

    public final String displayName;

    /**
     * The constructor always replaces the false and empty defaults on these four fields, so title
     * or description can be null if null is passed.
     */
    public boolean locked = false;

    public boolean hidden = false;
    public String title = "";
    public String description = "";

    public SmartDeviceImageRecord2(
            SmartDeviceImageType type,
            SmartDeviceImageSize size,
            Date captureDate,
            SmartDeviceImageIptc iptcData,
            Long mediaStoreId,
            Uri contentUri,
            String displayName,
            Boolean locked,
            Boolean hidden,
            String title,
            String description) {
        this.type         = type;
        this.size         = size;
        this.captureDate  = captureDate;
        this.iptcData     = iptcData;
        this.mediaStoreId = mediaStoreId;
        this.contentUri   = contentUri;
        this.displayName  = displayName;
        // Unboxing a null Boolean for locked or hidden throws NullPointerException.
        this.locked = locked;
        this.hidden = hidden;
        this.title  = title;
        this.description = description;
    }
}
