package app.events;

import app.device2.CameraConnectionSettings;

import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener;

/**
 * Import error sent to ImportListener.onError, beside ImportEvent for the other import events.
 */
public final class CameraSettingChange extends CameraConnectionSettings {
    public final ImportFilesListener.ErrorCode value;

    public CameraSettingChange(ImportFilesListener.ErrorCode code) {
        this.value = code;
    }
}
