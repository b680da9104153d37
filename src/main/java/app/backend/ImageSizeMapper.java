/*
 * Keeps a CameraConnectionManager and a class logger, and pairs the twelve ptp-client ImageSize
 * constants with the app-side CameraImageSize constants of the same name, in both directions, when
 * the class is initialized.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;

import java.util.Arrays;

/**
 * Extends CommandResultUtil, the class whose logFailure and isRejected helpers getFNumber uses to
 * classify action results.
 */
public final class ImageSizeMapper extends CommandResultUtil {

    /**
     * A logger tagged with this class, created once for all instances.
     */
    public static final TagLogger log = new TagLogger(ImageSizeMapper.class);
    /**
     * Set once in the constructor; no method shown here reads it.
     */
    public final CameraConnectionManager source;

    static {
        // Device ImageSize to app CameraImageSize. There are four groups (FX, DX, 1:1 and 16:9),
        // each in three sizes (L, M and S), for twelve entries, and each constant pairs only with
        // its same-named counterpart.
        MapUtils.toHashMap(
                Arrays.asList(
                        MapUtils.newEntry(ImageSize.SIZE_FX_L, CameraImageSize.SIZE_FX_L),
                        MapUtils.newEntry(ImageSize.SIZE_FX_M, CameraImageSize.SIZE_FX_M),
                        MapUtils.newEntry(ImageSize.SIZE_FX_S, CameraImageSize.SIZE_FX_S),
                        MapUtils.newEntry(ImageSize.SIZE_DX_L, CameraImageSize.SIZE_DX_L),
                        MapUtils.newEntry(ImageSize.SIZE_DX_M, CameraImageSize.SIZE_DX_M),
                        MapUtils.newEntry(ImageSize.SIZE_DX_S, CameraImageSize.SIZE_DX_S),
                        MapUtils.newEntry(ImageSize.SIZE_1_1_L, CameraImageSize.SIZE_1_1_L),
                        MapUtils.newEntry(ImageSize.SIZE_1_1_M, CameraImageSize.SIZE_1_1_M),
                        MapUtils.newEntry(ImageSize.SIZE_1_1_S, CameraImageSize.SIZE_1_1_S),
                        MapUtils.newEntry(ImageSize.SIZE_16_9_L, CameraImageSize.SIZE_16_9_L),
                        MapUtils.newEntry(ImageSize.SIZE_16_9_M, CameraImageSize.SIZE_16_9_M),
                        MapUtils.newEntry(ImageSize.SIZE_16_9_S, CameraImageSize.SIZE_16_9_S)));

        // The same twelve pairs reversed, so every key here is a value of the map above. For
        // example, CameraImageSize.SIZE_DX_M pairs with ImageSize.SIZE_DX_M.
        MapUtils.toHashMap(
                Arrays.asList(
                        MapUtils.newEntry(CameraImageSize.SIZE_FX_L, ImageSize.SIZE_FX_L),
                        MapUtils.newEntry(CameraImageSize.SIZE_FX_M, ImageSize.SIZE_FX_M),
                        MapUtils.newEntry(CameraImageSize.SIZE_FX_S, ImageSize.SIZE_FX_S),
                        MapUtils.newEntry(CameraImageSize.SIZE_DX_L, ImageSize.SIZE_DX_L),
                        MapUtils.newEntry(CameraImageSize.SIZE_DX_M, ImageSize.SIZE_DX_M),
                        MapUtils.newEntry(CameraImageSize.SIZE_DX_S, ImageSize.SIZE_DX_S),
                        MapUtils.newEntry(CameraImageSize.SIZE_1_1_L, ImageSize.SIZE_1_1_L),
                        MapUtils.newEntry(CameraImageSize.SIZE_1_1_M, ImageSize.SIZE_1_1_M),
                        MapUtils.newEntry(CameraImageSize.SIZE_1_1_S, ImageSize.SIZE_1_1_S),
                        MapUtils.newEntry(CameraImageSize.SIZE_16_9_L, ImageSize.SIZE_16_9_L),
                        MapUtils.newEntry(CameraImageSize.SIZE_16_9_M, ImageSize.SIZE_16_9_M),
                        MapUtils.newEntry(CameraImageSize.SIZE_16_9_S, ImageSize.SIZE_16_9_S)));
    }

    public ImageSizeMapper(CameraConnectionManager source) {
        this.source = source;
    }
}
