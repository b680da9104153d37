/*
 * Defines the callbacks for importing files. Each payload is a subclass of
 * app.device2.CameraConnectionSettings: EventInfo carries an EventCode with optional file data and
 * an index, and ErrorEvent carries an ErrorCode. Receivers check the runtime class and then read
 * the public fields directly.
 */
package com.belvelia.sage.backend.presentation.services.importFile;

import android.net.Uri;
import android.util.Pair;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

public interface ImportFilesListener {

    /**
     * Both methods take app.device2.CameraConnectionSettings, so EventInfo and ErrorEvent arrive through the same
     * parameter type and must be told apart by class.
     */
    void onEvent(app.device2.CameraConnectionSettings event);
    void onStatus(app.device2.CameraConnectionSettings status);

    enum PtpEventType {
        OBJECT_ADDED,
    }
    /**
     * The fields are public and mutable. Constructors that skip them leave fileInfo and imageType
     * null and index 0, so an index of 0 cannot be told apart from an index that was never set.
     */
    final class EventInfo extends app.device2.CameraConnectionSettings {
        public ImportFilesListener.EventCode eventCode;
        public Pair<Long, Uri> fileInfo;
        public SmartDeviceImageType imageType;
        public int index;

        /**
         * No constructor calls super explicitly, so CameraConnectionSettings must provide an
         * accessible no-argument constructor.
         */
        public EventInfo(ImportFilesListener.EventCode eventCode) {
            this.eventCode = eventCode;
        }

        public EventInfo(ImportFilesListener.EventCode eventCode, Pair<Long, Uri> fileInfo, SmartDeviceImageType imageType, int index) {
            this.eventCode = eventCode;
            this.fileInfo = fileInfo;
            this.imageType = imageType;
            this.index = index;
        }

        public EventInfo(ImportFilesListener.EventCode eventCode, int index) {
            this.eventCode = eventCode;
            this.index = index;
        }
    }

    /**
     * Holds only an ErrorCode and has one constructor, and unlike EventInfo it carries no file
     * data or index.
     */
    final class ErrorEvent extends app.device2.CameraConnectionSettings {
        public ImportFilesListener.ErrorCode errorCode;

        public ErrorEvent(ImportFilesListener.ErrorCode errorCode) {
            this.errorCode = errorCode;
        }
    }

    enum EventCode {
        SUCCESS,
        INVALID_EVENT,
        DOWNLOAD_START,
        DOWNLOAD_SKIP,
        DOWNLOAD_DELETED_SKIP,
        DOWNLOAD_END,
        PREPARED_ALL_DOWNLOAD,
        DOWNLOAD_END_WAV,
    }

    /**
     * Only WRITE_STORAGE_PERMISSION_DENIED, NOT_ENOUGH_STORAGE, FAILED_SAVE_IMAGE, NO_ACCESS,
     * FILE_TOO_LARGE, CANCEL and SYSTEM_ERROR have equal-named constants in
     * CameraImageTransferNotification.ResultCode. IMPORT_LIMIT also appears in ReceiveErrorCode.
     */
    enum ErrorCode {
        INVALID_PARAMETER,
        COULD_NOT_DOWNLOAD,
        WRITE_STORAGE_PERMISSION_DENIED,
        NOT_ENOUGH_STORAGE,
        FAILED_SAVE_IMAGE,
        NO_ACCESS,
        FILE_TOO_LARGE,
        UNSUPPORTED_FILE_TYPE,
        ALREADY_EXISTS_FILE,
        ALREADY_STARTED,
        UNSUPPORTED_ACTION,
        CANCEL,
        SYSTEM_ERROR,
        IMPORT_LIMIT,
    }
}
