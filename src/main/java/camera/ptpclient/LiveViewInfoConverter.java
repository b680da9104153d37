/*
 * Converts decoded camera status and settings payloads into live view state objects.
 * convertLiveViewInfo builds an ExtendedLiveViewState from a CameraStatusPayload. convertInfo
 * chooses an object type from the payload's two version numbers through convertVersionedInfo, then
 * fills it through fillInfo, fillBaseInfo and, for the image variant, fillExtendedInfo. Small
 * byte-to-enum helpers map raw flags to states and fall back to a default for any unlisted value.
 * Exposure fields share one rule: -1 means absent, which clears the flag and zeroes the value;
 * otherwise the flag is set and the value is decoded.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer00000;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer10000;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer20001;

import app.liveview.AfLiveViewState;
import app.liveview.ExtendedLiveViewState;
import app.liveview.FocusPair;
import app.liveview.ImageLiveViewState;
import app.liveview.LiveViewState;
import camera.settings.ToggleState;
import app.ui2.IntPair;

import java.util.ArrayList;

public class LiveViewInfoConverter {
    /**
     * Copies status fields straight into a new state object. Exposure values follow the -1 rule,
     * and each entry quad becomes one FocusPair in pending.
     */
    public static ExtendedLiveViewState convertLiveViewInfo(CameraStatusPayload data) {
        ExtendedLiveViewState liveViewInfo = new ExtendedLiveViewState();
        liveViewInfo.focusArea = new FocusPair(0, 0, 0, 0);
        liveViewInfo.index = 0;

        LiveViewInfoVer00000.ZoomDrive zoomDrive;
        zoomDrive = LiveViewInfoVer00000.ZoomDrive.STILL;
        liveViewInfo.focusPoint = new IntPair(data.getMinX(), data.getMinY(), 4);
        liveViewInfo.zoomPoint = new IntPair(data.getMaxX(), data.getMaxY(), 4);
        liveViewInfo.areaParams = new FocusPair(data.getCountX(), data.getCountY(), data.getCountZ(), data.getCountW());
        liveViewInfo.focusArea = new FocusPair(data.getOffsetZ(), data.getOffsetY(), data.getVersion(), data.getSizeY());
        // Masking keeps only the low 8 bits as an unsigned number, so a mode byte of -1 becomes
        // 255.
        liveViewInfo.index = data.getMode() & 0xFF;
        liveViewInfo.rotation = LiveViewInfoConverter.toRotationDirection(data.getFlagN());
        liveViewInfo.focusDrive = LiveViewInfoConverter.toFocusDrive(data.getFlagO());
        byte flagP = data.getFlagP();
        zoomDrive = LiveViewInfoConverter.toZoomDrive(flagP);

        // Masked to 16 unsigned bits, so a value of -2 becomes 65534.
        liveViewInfo.counter = data.getOffsetX() & 0xFFFF;
        liveViewInfo.focusState = LiveViewInfoConverter.toFocusState(data.getFlagR());
        liveViewInfo.changed = data.getFlagS() == 1;
        int exposureStatus = data.getTimeA();
        // This is a reference to the state's own ToggleState, so the assignments below change
        // liveViewInfo directly. The field must already be non-null.
        ToggleState exposureParams = liveViewInfo.exposureParams;
        // -1 marks the value as absent, clearing enabled and zeroing level. Any other value,
        // including 0, is decoded through AlbumLaunchCoroutine.
        if (exposureStatus == -1) {
            exposureParams.enabled = false;
            exposureParams.level = 0.0;
        } else {
            exposureParams.enabled = true;
            exposureParams.level = new AlbumLaunchCoroutine(exposureStatus).getValue();
        }

        // Same sentinel rule, here driving locked and ratio.
        int exposureCompensation = data.getTimeB();
        if (exposureCompensation == -1) {
            exposureParams.locked = false;
            exposureParams.ratio = 0.0;
        } else {
            exposureParams.locked = true;
            exposureParams.ratio = new AlbumLaunchCoroutine(exposureCompensation).getValue();
        }

        // Same rule again, driving visible and scale.
        int shutterSpeed = data.getTimeC();
        if (shutterSpeed == -1) {
            exposureParams.visible = false;
            exposureParams.scale = 0.0;
        } else {
            exposureParams.visible = true;
            exposureParams.scale = new AlbumLaunchCoroutine(shutterSpeed).getValue();
        }

        data.getSizeZ();
        data.getFlagX();
        // Flag Y gives the sync recording status: 2 is recording, 1 is waiting, and anything else
        // is none.
        liveViewInfo.syncStatus = LiveViewInfoConverter.toSyncRecordStatus(data.getFlagY());
        data.getFlagZ();
        data.getFlagK();
        data.getTotal();
        CameraStatusPayload.ShortQuad[] entries = data.getEntries();
        FocusPair entry;
        // Each quad becomes one FocusPair, appended in payload order. The pending list must
        // already exist in the state object.
        for (CameraStatusPayload.ShortQuad ent : entries) {
            entry = new FocusPair(ent.getFirst(), ent.getSecond(), ent.getThird(), ent.getFourth());
            liveViewInfo.pending.add(entry);
        }

        data.getFlagD();
        data.getFlagE();
        data.getFlagKByte();
        data.getFlagG();
        data.getFlagH();
        byte spotWbStatus = data.getFlagI();
        LiveViewInfoConverter.toSpotWhiteBalance(spotWbStatus);
        liveViewInfo.rawData = data.getRawData();
        return liveViewInfo;
    }

    public static LiveViewState convertVersionedInfo(CameraSettingsPayload data) {
        // Both numbers are logged before they choose the object type.
        int majorVersion = data.getFirstValue();
        int minorVersion = data.getSecondValue();
        PtpLog.log("LiveViewInfoConverter", "Ver:" + majorVersion + "-" + minorVersion);
        // Major API version check: require major version 2
        if (data.getFirstValue() == 2) {
            switch (data.getSecondValue()) {
                // minor versions 1 and 2
                case 1:
                case 2:
                    // Version 2.1 or 2.2 gives the image variant, with an empty image array until
                    // fillExtendedInfo replaces it. For example, 2.3 or 1.1 fall through to
                    // AfLiveViewState.
                    ImageLiveViewState liveViewInfo = new ImageLiveViewState();
                    LiveViewInfoVer20001.ImagingTemperatureStatus imagingTemperatureStatus = LiveViewInfoVer20001.ImagingTemperatureStatus.NORMAL;
                    liveViewInfo.imageData = new byte[0];
                    return liveViewInfo;
            }
        }
        return new AfLiveViewState();
    }

    /**
     * Only 1 means driving; every other byte, including 0 and negative values, means still.
     */
    private static LiveViewInfo.FocusDrive toFocusDrive(byte flag) {
        if (flag == 1) {
            return LiveViewInfo.FocusDrive.DRIVING;
        }
        return LiveViewInfo.FocusDrive.STILL;
    }

    public static LiveViewState convertInfo(CameraSettingsPayload data) {
        // The chosen object is filled in place, and that same instance is returned.
        LiveViewState liveViewInfo = LiveViewInfoConverter.convertVersionedInfo(data);
        fillInfo(liveViewInfo, data);
        return liveViewInfo;
    }

    public static void fillInfo(LiveViewState liveViewInfo, CameraSettingsPayload data) {
        // ImageLiveViewState must be tested first. It is also an AfLiveViewState, since
        // fillExtendedInfo passes it to fillBaseInfo, so the second branch would catch it and skip
        // the image bytes. Any other state type is left unchanged.
        if (liveViewInfo instanceof ImageLiveViewState) {
            LiveViewInfoConverter.fillExtendedInfo((ImageLiveViewState) liveViewInfo, data);
        } else if (liveViewInfo instanceof AfLiveViewState) {
            LiveViewInfoConverter.fillBaseInfo((AfLiveViewState) liveViewInfo, data);
        }
    }

    public static void fillBaseInfo(AfLiveViewState liveViewInfo, CameraSettingsPayload data) {
        data.getFirstValue();
        liveViewInfo.getClass();
        data.getSecondValue();
        liveViewInfo.focusPoint = new IntPair(data.getX(), data.getDepth(), 4);
        liveViewInfo.zoomPoint = new IntPair(data.getHeight(), data.getWidth(), 4);
        liveViewInfo.areaParams = new FocusPair(data.getSizeX(), data.getSizeY(), data.getOffsetX(), data.getOffsetY());
        byte flagO = data.getFlagO();
        LiveViewInfoVer10000.ImageCompression imageCompression = LiveViewInfoConverter.toImageCompression(flagO);
        byte flagP = data.getFlagP();
        // Only a flag value of exactly 1 counts as changed.
        liveViewInfo.changed = flagP == 1;
        liveViewInfo.focusDrive = LiveViewInfoConverter.toFocusDrive(data.getFlagL());
        liveViewInfo.focusState = LiveViewInfoConverter.toFocusState(data.getFlagM());
        byte flagY = data.getFlagX();
        LiveViewInfoVer10000.AfMode afMode = LiveViewInfoConverter.toAfMode(flagY);
        liveViewInfo.afMode = afMode;
        // The version byte is read unsigned, 0 to 255, and also bounds how many entries are copied
        // below for version-2 payloads.
        liveViewInfo.trackingCount = data.getVersion() & 0xFF;
        data.getFlagZ();
        LiveViewInfoConverter.toTrackingStatus(data.getFlagT());
        int firstValue = data.getFirstValue();
        ArrayList<FocusPair> targetList = liveViewInfo.pending;
        // For major version 2, only the first trackingCount entries are used; a count of 3 copies
        // entries 0 to 2. entries must hold at least that many, or an
        // ArrayIndexOutOfBoundsException is thrown. Other versions copy every entry.
        if (firstValue == 2) {
            CameraSettingsPayload.ShortQuad[] entries = data.getEntries();
            for (int i = 0; i < (data.getVersion() & 0xFF); ++i) {
                targetList.add(new FocusPair(entries[i].getFirst(), entries[i].getSecond(), entries[i].getThird(), entries[i].getFourth()));
            }
        } else {
            for (CameraSettingsPayload.ShortQuad ent : data.getEntries()) {
                targetList.add(new FocusPair(ent.getFirst(), ent.getSecond(), ent.getThird(), ent.getFourth()));
            }
        }

        data.getThirdValue();
        data.getFlagB();
        data.getFlagC();
        data.getFlagD();
        data.getFlagE();
        data.getFlagW();
        byte uSBReserved2 = data.getFlagV();
        // Flag V maps to a sync status with the same table as toSyncRecordStatus.
        LiveViewInfo.SyncRecordStatus syncRecordStatus = LiveViewInfoConverter.toRecordSyncState(uSBReserved2);
        liveViewInfo.syncStatus = syncRecordStatus;
        data.getFlagG();
        CameraSettingsPayload.ByteQuad reservedQ = data.getColorSpace();
        reservedQ.getFirst();
        reservedQ.getSecond();
        reservedQ.getThird();
        reservedQ.getFourth();
        // The timeout is masked to an unsigned 16-bit counter, 0 to 65535.
        liveViewInfo.counter = data.getTimeout() & 0xFFFF;
        LiveViewInfoConverter.toSpotWhiteBalance(data.getFlagI());
        // In the settings payload, rotation comes from flag K rather than flag N.
        liveViewInfo.rotation = LiveViewInfoConverter.toRotationDirection(data.getFlagK());
        // Exposure follows the same -1 rule as convertLiveViewInfo, but reads countB, countA and
        // countC for level, ratio and scale.
        int exposureStatus = data.getCountB();
        ToggleState exposureParams = liveViewInfo.exposureParams;
        if (exposureStatus == -1) {
            exposureParams.enabled = false;
            exposureParams.level = 0.0;
        } else {
            exposureParams.enabled = true;
            exposureParams.level = new AlbumLaunchCoroutine(exposureStatus).getValue();
        }

        int exposureCompensation = data.getCountA();
        if (exposureCompensation == -1) {
            exposureParams.locked = false;
            exposureParams.ratio = 0.0;
        } else {
            exposureParams.locked = true;
            exposureParams.ratio = new AlbumLaunchCoroutine(exposureCompensation).getValue();
        }

        int shutterSpeed = data.getCountC();
        if (shutterSpeed == -1) {
            exposureParams.visible = false;
            exposureParams.scale = 0.0;
        } else {
            exposureParams.visible = true;
            exposureParams.scale = new AlbumLaunchCoroutine(shutterSpeed).getValue();
        }

        data.getFlagF();
        liveViewInfo.rawData = data.getPayload();
    }

    public static void fillExtendedInfo(ImageLiveViewState liveViewInfo, CameraSettingsPayload data) {
        // Shared fields are filled first. The image bytes then replace the empty array set by
        // convertVersionedInfo.
        LiveViewInfoConverter.fillBaseInfo(liveViewInfo, data);
        byte flagJ = data.getFlagJ();
        LiveViewInfoVer20001.ImagingTemperatureStatus imagingTemperatureStatus = LiveViewInfoConverter.toTemperatureStatus(flagJ);
        liveViewInfo.getClass();
        liveViewInfo.imageData = data.getRawData();
    }

    /**
     * 0 gives OTHER, 1 gives FACIAL, and any other byte gives AUTO_AREA.
     */
    private static LiveViewInfoVer10000.AfMode toAfMode(byte flagX) {
        switch (flagX) {
            case 0: {
                return LiveViewInfoVer10000.AfMode.OTHER;
            }
            case 1: {
                return LiveViewInfoVer10000.AfMode.FACIAL;
            }
        }
        return LiveViewInfoVer10000.AfMode.AUTO_AREA;
    }

    /**
     * 2 maps to MATCH, 1 to DEVIATED, and anything else to UNKNOWN.
     */
    private static LiveViewInfo.FocusState toFocusState(byte flagM) {
        switch (flagM) {
            case 2: {
                return LiveViewInfo.FocusState.MATCH;
            }
            case 1: {
                return LiveViewInfo.FocusState.DEVIATED;
            }
        }
        return LiveViewInfo.FocusState.UNKNOWN;
    }

    /**
     * Values 1 to 5 each select a specific setting. 0 and every value outside that range map to
     * BASIC_SIZE_PRIORITY.
     */
    private static LiveViewInfoVer10000.ImageCompression toImageCompression(byte flag) {
        switch (flag) {
            case 2: {
                return LiveViewInfoVer10000.ImageCompression.NORMAL_SIZE_PRIORITY;
            }
            case 1: {
                return LiveViewInfoVer10000.ImageCompression.BASIC_QUALITY_PRIORITY;
            }
            case 3: {
                return LiveViewInfoVer10000.ImageCompression.NORMAL_QUALITY_PRIORITY;
            }
            case 4: {
                return LiveViewInfoVer10000.ImageCompression.FINE_SIZE_PRIORITY;
            }
            case 5: {
                return LiveViewInfoVer10000.ImageCompression.FINE_QUALITY_PRIORITY;
            }
        }
        return LiveViewInfoVer10000.ImageCompression.BASIC_SIZE_PRIORITY;
    }

    /**
     * 1 to 4 map to MEDIUM_LOW, MEDIUM_HIGH, HIGH and COUNTDOWN; all other bytes give NORMAL.
     */
    private static LiveViewInfoVer20001.ImagingTemperatureStatus toTemperatureStatus(byte flagJ) {
        switch (flagJ) {
            case 1: {
                return LiveViewInfoVer20001.ImagingTemperatureStatus.MEDIUM_LOW;
            }
            case 2: {
                return LiveViewInfoVer20001.ImagingTemperatureStatus.MEDIUM_HIGH;
            }
            case 3: {
                return LiveViewInfoVer20001.ImagingTemperatureStatus.HIGH;
            }
            case 4: {
                return LiveViewInfoVer20001.ImagingTemperatureStatus.COUNTDOWN;
            }
        }
        return LiveViewInfoVer20001.ImagingTemperatureStatus.NORMAL;
    }

    /**
     * 1 is counter-clockwise, 2 clockwise and 3 upside down; anything else means no rotation.
     */
    private static LiveViewInfo.RotationDirection toRotationDirection(byte flagN) {
        switch (flagN) {
            case 1: {
                return LiveViewInfo.RotationDirection.COUNTER_CLOCKWISE;
            }
            case 2: {
                return LiveViewInfo.RotationDirection.CLOCKWISE;
            }
            case 3: {
                return LiveViewInfo.RotationDirection.UPSIDE_DOWN;
            }
        }
        return LiveViewInfo.RotationDirection.NO_ROTATION;
    }

    /**
     * Codes 1 to 4 give WAITING, GETTING, SUCCESS and FAILED in turn, and every other code gives
     * OFF.
     */
    private static LiveViewInfo.SpotWhiteBalance toSpotWhiteBalance(byte status) {
        switch (status) {
            case 4: {
                return LiveViewInfo.SpotWhiteBalance.FAILED;
            }
            case 3: {
                return LiveViewInfo.SpotWhiteBalance.SUCCESS;
            }
            case 2: {
                return LiveViewInfo.SpotWhiteBalance.GETTING;
            }
            case 1: {
                return LiveViewInfo.SpotWhiteBalance.WAITING;
            }
        }
        return LiveViewInfo.SpotWhiteBalance.OFF;
    }

    /**
     * 2 means sync recording, 1 means waiting for it, and any other value means no sync record.
     */
    private static LiveViewInfo.SyncRecordStatus toSyncRecordStatus(byte status) {
        switch (status) {
            case 2: {
                return LiveViewInfo.SyncRecordStatus.SYNC_RECORDING;
            }
            case 1: {
                return LiveViewInfo.SyncRecordStatus.WAITING_SYNC_RECORDING;
            }
        }
        return LiveViewInfo.SyncRecordStatus.NO_SYNC_RECORD;
    }

    /**
     * Same table as toSyncRecordStatus; here it is applied to the settings payload's flag V.
     */
    private static LiveViewInfo.SyncRecordStatus toRecordSyncState(byte uSBReserved2) {
        switch (uSBReserved2) {
            case 2: {
                return LiveViewInfo.SyncRecordStatus.SYNC_RECORDING;
            }
            case 1: {
                return LiveViewInfo.SyncRecordStatus.WAITING_SYNC_RECORDING;
            }
        }
        return LiveViewInfo.SyncRecordStatus.NO_SYNC_RECORD;
    }

    /**
     * 2 gives TRACKING, 1 gives SELECTED, and any other byte gives WAITING.
     */
    private static LiveViewInfoVer10000.TrackingStatus toTrackingStatus(byte flagZ) {
        switch (flagZ) {
            case 2: {
                return LiveViewInfoVer10000.TrackingStatus.TRACKING;
            }
            case 1: {
                return LiveViewInfoVer10000.TrackingStatus.SELECTED;
            }
        }
        return LiveViewInfoVer10000.TrackingStatus.WAITING;
    }

    /**
     * Only 1 means the zoom is driving; every other byte means still.
     */
    private static LiveViewInfoVer00000.ZoomDrive toZoomDrive(byte flagP) {
        if (flagP == 1) {
            return LiveViewInfoVer00000.ZoomDrive.DRIVING;
        }
        return LiveViewInfoVer00000.ZoomDrive.STILL;
    }
}
