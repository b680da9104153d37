/*
 * Builds two lookup tables from enum ordinal to a small case number, one for ObjectFormats and one
 * for CameraReceiveImageSize, filled once when the class loads. Each table is as long as its
 * enum's values(), so any constant not given a number keeps 0, which none of the listed entries
 * uses.
 */
package app.backend;

import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.ObjectFormats;

public abstract class ObjectFormatSwitchMap {
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats = new int[ObjectFormats.values().length];
    public static final int[] $SwitchMap$com$nikon$sage$backend$presentation$services$camera$entities$CameraReceiveImageSize;

    static {
        // Each entry sits in its own try. If the enum loaded at run time lacks that constant, the
        // NoSuchFieldError is swallowed, the slot stays 0 and the remaining entries are still
        // filled.
        try {
            // Numbers follow listing order: MOV 1, MP4 2, JFIF 3, EXIF 4, WAV 5, RAW 6.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats[ObjectFormats.MOV.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats[ObjectFormats.MP4.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats[ObjectFormats.JFIF.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats[ObjectFormats.EXIF.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats[ObjectFormats.WAV.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$cards$models$ObjectFormats[ObjectFormats.RAW.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$nikon$sage$backend$presentation$services$camera$entities$CameraReceiveImageSize = new int[CameraReceiveImageSize.values().length];
        try {
            // IMAGE_2MP gets 1 and IMAGE_ORIGINAL gets 2.
            $SwitchMap$com$nikon$sage$backend$presentation$services$camera$entities$CameraReceiveImageSize[CameraReceiveImageSize.IMAGE_2MP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$presentation$services$camera$entities$CameraReceiveImageSize[CameraReceiveImageSize.IMAGE_ORIGINAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
