/*
 * Defines the callback contract and message types for reporting camera connection and transfer
 * progress. A listener receives an int message id plus a notification object. Three nested
 * notification classes carry either an error code, a progress event with optional image ids and
 * URIs, or a PTP object/store event. All three extend CameraConnectionSettings, so any of them can
 * be passed where the listener methods take that type, and the receiver has to check the runtime
 * class to read the extra fields.
 */
package com.belvelia.sage.backend.connection;

import android.net.Uri;
import android.util.Pair;

import app.device2.CameraConnectionSettings;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

public interface ImageConnectionListener {
    /**
     * The notification parameter is typed as CameraConnectionSettings, so an ErrorNotification,
     * EventNotification or PtpEventNotification all arrive through it; msgId is passed separately
     * and is not stored in any of the nested classes.
     */
    void onEventReceived(int msgId, CameraConnectionSettings notification);
    void onStatusChanged(CameraConnectionSettings notification);

    /**
     * Progress and outcome codes carried in EventNotification.eventCode; many stages come in
     * _START/_END pairs, while the RETRY and RETRY_OK variants mark repeated attempts and their
     * success.
     */
    enum EventCode {
        START,
        END,
        SUCCESS,
        INVALID_EVENT,

        USB_CONNECT_START,
        USB_CONNECT_END,
        OPEN_PTP_SESSION_START,
        OPEN_PTP_SESSION_END,
        PTP_DISCONNECT,
        SET_APPLICATION_MODE_START,
        SET_APPLICATION_MODE_END,
        SERVER_CONNECT_START,
        SERVER_CONNECT_END,
        SERVER_DISCONNECT_START,
        SERVER_DISCONNECT_END,
        SERVER_LOGIN_END,
        SET_SERVER_SETTING_START,
        SET_SERVER_SETTING_END,
        SERVER_CONNECTED,
        SERVER_DISCONNECTED,

        DOWNLOAD_START,
        DOWNLOAD_END,
        PREPARED_ALL_DOWNLOAD,
        DOWNLOAD_END_WAV,
        UPLOAD_START,
        UPLOAD_END,
        UPLOAD_CANCELED,
        UPLOADED,
        EDIT_PROCESS,
        WIFI_CONNECT_START,
        WIFI_CONNECT_END,
        WIFI_PAIRING_START,
        WIFI_PAIRING_END,
        NOT_DOWNLOAD,
        CONNECT_RETRY,
        DIRECTORY_CHECK_RETRY,
        DIRECTORY_CHECK_RETRY_OK,
        UPLOAD_RETRY,
        UPLOAD_RETRY_OK
    }

    enum ErrorCode {
        INVALID_PARAMETER,
        COULD_NOT_CONNECTED_BY_USB,
        FAILED_COMMUNICATION_TO_CAMERA,
        COULD_NOT_OPENED_SESSION,
        COULD_NOT_SET_APPLICATIONMODE,
        NOT_FOUND_USB_INTERFACE,
        COULD_NOT_CONNECT_SERVER,
        CONNECTED_ANOTHER_SERVER,
        COULD_NOT_DISCONNECT_SERVER,
        COULD_NOT_LOGIN_SERVER,
        NOT_CONNECTED_SERVER,
        COULD_NOT_DOWNLOAD,
        WRITE_STORAGE_PERMISSION_DENIED,
        NOT_ENOUGH_STORAGE,
        FAILED_SAVE_IMAGE,
        NO_ACCESS,
        FAILED_IMAGE_DETAIL,
        FILE_TOO_LARGE,
        UNSUPPORTED_FILE_TYPE,
        COULD_NOT_UPLOAD,
        NOT_FOUND_INPUT_FILE,
        ALREADY_EXISTS_FILE,
        SERVER_FILE_CHECK_FAILED,
        SERVER_DIRECTORY_ERROR,
        ALREADY_STARTED,
        UNSUPPORTED_ACTION,
        ACCESS_DENIED,
        CANCEL,
        SYSTEM_ERROR,
        IMPORT_LIMIT,
        DOWNLOAD_ALREADY,
        COULD_NOT_CONNECTED_BY_WIFI,
        FAILED_WIFI_PAIRING,
        CANCEL_PAIRING,
        CANCEL_CONNECT,
        COULD_NOT_OVERWRITE_UPLOAD
    }

    enum PtpEventType {
        OBJECT_ADDED,
        OBJECT_CHANGED,
        OBJECT_REMOVED,
        STORE_ADDED,
        STORE_REMOVED
    }

    /**
     * Error report; with the one-argument constructor errorCount keeps its int default of 0.
     */
    final class ErrorNotification extends CameraConnectionSettings {
        public ErrorCode errorCode;
        public int errorCount;

        public ErrorNotification(ErrorCode errorCode) {
            this.errorCode = errorCode;
        }

        public ErrorNotification(ErrorCode errorCode, int errorCount) {
            this.errorCode = errorCode;
            this.errorCount = errorCount;
        }

        public ErrorNotification(ErrorCode errorCode, int errorCount, Long errorId) {
            this.errorCode = errorCode;
            this.errorCount = errorCount;
        }
    }

    /**
     * Progress report for a stage or an item; fields the chosen constructor does not set stay null
     * (sourceUri, destUri, imageType), 0 (index) or false (isRaw).
     */
    final class EventNotification extends CameraConnectionSettings {
        public EventCode eventCode;
        public int index;
        public Pair<Long, Uri> sourceUri;
        public Pair<Long, Uri> destUri;
        public SmartDeviceImageType imageType;
        public boolean isRaw = false;

        public EventNotification(EventCode eventCode) {
            this.eventCode = eventCode;
        }

        public EventNotification(EventCode eventCode, int index) {
            this.eventCode = eventCode;
            this.index = index;
        }

        /**
         * Only the image id is known here, so it is paired with Uri.EMPTY rather than a null Uri,
         * and readers can take sourceUri.first without a null check on the pair; destUri stays
         * null.
         */
        public EventNotification(EventCode eventCode, int index, Long imageId) {
            this.eventCode = eventCode;
            this.index = index;
            sourceUri = new Pair<>(imageId, Uri.EMPTY);
        }

        /**
         * The only constructor that sets every field; the passed Pair objects are stored as
         * references, not copied.
         */
        public EventNotification(EventCode eventCode, Pair<Long, Uri>  sourceUri, Pair<Long, Uri>  destUri, SmartDeviceImageType imageType, int index, boolean isRAW) {
            this.eventCode = eventCode;
            this.sourceUri = sourceUri;
            this.destUri = destUri;
            this.imageType = imageType;
            this.index = index;
            this.isRaw = isRAW;
        }
    }

    /**
     * PTP device event; eventParam is kept as a plain int whose meaning depends on ptpEventType.
     */
    final class PtpEventNotification extends CameraConnectionSettings {
        public PtpEventType ptpEventType;
        public int eventParam;

        public PtpEventNotification(PtpEventType ptpEventType, int eventParam) {
            this.ptpEventType = ptpEventType;
            this.eventParam = eventParam;
        }
    }
}
