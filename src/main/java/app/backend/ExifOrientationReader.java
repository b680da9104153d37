/*
 * Chooses the EXIF tag by image type, opens the file with androidx ExifInterface and returns the
 * tag's int value. A missing tag gives 1, the default passed to getAttributeInt.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

// ================================================================
//  ExifOrientationReader
// ================================================================

/**
 * JPEG/RAW 画像の EXIF 向き情報を読み取って int 値を返す。
 * 読み取り失敗時・対象外の種類では 0 を返す。
 */
public abstract class ExifOrientationReader {

    public static final Logger2 LOG = new Logger2(ExifOrientationReader.class);

    /**
     * JPEG は "Orientation"、RAW は "ThumbnailOrientation" を読む。
     */
    public static int readOrientation(String filePath, SmartDeviceImageType type) {
        if (SmartDeviceImageType.STILL_JPEG == type) {
            try {
                return new androidx.exifinterface.media.ExifInterface(filePath).getAttributeInt("Orientation", 1);
            } catch (Exception unused) {
                LOG.getClass();
                // Any failure opening or reading the file gives 0, which differs from the default
                // of 1 for an absent tag.
                return 0;
            }
        }
        if (SmartDeviceImageType.RAW == type) {
            try {
                return new androidx.exifinterface.media.ExifInterface(filePath).getAttributeInt("ThumbnailOrientation", 1);
            } catch (Exception unused2) {
                LOG.getClass();
                return 0;
            }
        }
        // A null type matches neither branch and throws NullPointerException here.
        type.name();
        LOG.getClass();
        return 0;
    }
}
