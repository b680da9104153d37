/*
 * Builds three int tables, one per image connection enum, that turn a constant's ordinal into a
 * fixed case number so switches can branch on it. Each table is sized by values().length and
 * filled once when the class initializes; slots for constants not listed keep 0. Readers index a
 * table with constant.ordinal() and switch on the result, so case numbers stay stable even if the
 * enum order changes.
 */
package app.camera.session;

import com.belvelia.sage.backend.connection.ImageConnectionListener;

/**
 * Ordinal lookup tables for switches over the image connection enums.
 */
public abstract class ConnectionEventSwitchMap {
    /**
     * Event code table: case numbers 1 to 11, from SET_APPLICATION_MODE_END through
     * PREPARED_ALL_DOWNLOAD; for example table[PTP_DISCONNECT.ordinal()] gives 2.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$EventCode;
    public static final int[] $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$PtpEventType;
    public static final int[] $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$ErrorCode;

    static {
        // Length tracks the enum as loaded at run time, so every ordinal is a valid index.
        int[] eventCodes = new int[ImageConnectionListener.EventCode.values().length];
        // Each store sits in its own try: if the loaded enum lacks that constant, NoSuchFieldError
        // is swallowed, the slot stays 0 and the rest of the table is still filled, so class
        // initialization does not fail.
        try {
            eventCodes[ImageConnectionListener.EventCode.SET_APPLICATION_MODE_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.PTP_DISCONNECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.WIFI_CONNECT_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.WIFI_CONNECT_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.WIFI_PAIRING_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.WIFI_PAIRING_END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.SUCCESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.NOT_DOWNLOAD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.DOWNLOAD_START.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.DOWNLOAD_END.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            eventCodes[ImageConnectionListener.EventCode.PREPARED_ALL_DOWNLOAD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Published to the static field only after all slots are set.
        $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$EventCode = eventCodes;
        // PtpEventType table: OBJECT_ADDED is 1 through STORE_ADDED at 5.
        int[] ptpEventTypes = new int[ImageConnectionListener.PtpEventType.values().length];
        try {
            ptpEventTypes[ImageConnectionListener.PtpEventType.OBJECT_ADDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ptpEventTypes[ImageConnectionListener.PtpEventType.OBJECT_CHANGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ptpEventTypes[ImageConnectionListener.PtpEventType.OBJECT_REMOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ptpEventTypes[ImageConnectionListener.PtpEventType.STORE_REMOVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ptpEventTypes[ImageConnectionListener.PtpEventType.STORE_ADDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$PtpEventType = ptpEventTypes;
        // ErrorCode table: FAILED_WIFI_PAIRING 1, CANCEL_PAIRING 2, CANCEL_CONNECT 3; any other
        // error code reads 0, which matches no case.
        int[] errorCodes = new int[ImageConnectionListener.ErrorCode.values().length];
        try {
            errorCodes[ImageConnectionListener.ErrorCode.FAILED_WIFI_PAIRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.CANCEL_PAIRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.CANCEL_CONNECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$ErrorCode = errorCodes;
    }
}
