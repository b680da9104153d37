/*
 * Decodes the image-area byte with a fixed table of four entries; there is no encoder.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CaptureAreaCrop;

/**
 * Reads the image area byte; other values read as UNKNOWN.
 */
public class CaptureAreaCropCodec {

    public static CaptureAreaCrop decode(byte code) {
        switch (code) {
            case (byte) 0x00:
                return CaptureAreaCrop.RANGE_FX;
            case (byte) 0x01:
                return CaptureAreaCrop.RANGE_DX;
            case (byte) 0x02:
                return CaptureAreaCrop.RANGE_1_1;
            case (byte) 0x03:
                return CaptureAreaCrop.RANGE_16_9;
            // Bytes 4 and above, and negative bytes, read as UNKNOWN.
            default:
                return CaptureAreaCrop.UNKNOWN;
        }
    }
}
