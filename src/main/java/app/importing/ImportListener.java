/*
 * Receives import errors and import events from ImportFilesManager.
 */
package app.importing;

import app.events.CameraSettingChange;

public interface ImportListener {
    void onError(CameraSettingChange cameraSettingChange);

    void onEvent(ImportEvent importEvent);
}
