/*
 * Value holder for one image on the smart device. The type, size, date taken, IPTC data, id, URI
 * and file name are fixed at construction, while the transfer state, caption and creator stay
 * mutable.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.util.Date;

public final class SmartDeviceImageInfo2 {
    public final SmartDeviceImageType imageType;
    public final SmartDeviceImageSize imageSize;
    public final Date dateTaken;
    public final SmartDeviceImageIptc iptc;
    public final Long imageId;
    public final Uri uri;
    public final String fileName;
    public boolean transferred;
    public String caption;
    public String creator;

    public SmartDeviceImageInfo2(SmartDeviceImageType imageType, SmartDeviceImageSize imageSize, Date dateTaken, SmartDeviceImageIptc iptc, Long imageId, Uri uri, String filePath, Boolean transferred, String caption, String creator) {
        super();
        // These defaults are overwritten a few lines later by the constructor arguments, so a null
        // caption or creator leaves the field null, not empty.
        this.transferred = false;
        this.caption = "";
        this.creator = "";
        this.imageType = imageType;
        this.imageSize = imageSize;
        this.dateTaken = dateTaken;
        this.iptc = iptc;
        this.imageId = imageId;
        this.uri = uri;
        // Keeps only the part after the last '/', so "DCIM/100/IMG_1.JPG" gives "IMG_1.JPG". A
        // path with no '/' is kept whole, because lastIndexOf returns -1. A null path throws.
        this.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        // Unboxing the Boolean argument throws NullPointerException when transferred is null.
        this.transferred = transferred;
        this.caption = caption;
        this.creator = creator;
    }
}
