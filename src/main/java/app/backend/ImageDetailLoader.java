/*
 * Reads an image's duration and frame rate from the camera through two actions. On success it
 * stores a CameraImageDetailFromObjectPropCode in slot 0 of the given table's array; otherwise it
 * reports an error through an ImageDetailErrorForwarder. The controller of the repository's camera
 * must be present. A missing action or a failed execute turns its value into -1, and any -1 makes
 * the whole call report SYSTEM_ERROR.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetailFromObjectPropCode;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.action.factories.ActionRegistry;
import app.camera.actions.GetDurationAction;
import app.camera.actions.GetFrameRateAction;

public final class ImageDetailLoader {
    public static final TagLogger LOG = new TagLogger(ImageDetailLoader.class);
    public final CameraImageRepositoryImpl repository;

    public ImageDetailLoader(CameraImageRepositoryImpl repository) {
        this.repository = repository;
    }

    /**
     * The result is delivered through the table or the error callback, never as a return value.
     */
    public final void fetchImageDetail(int index, ObjectTable table) {
        long duration;
        int frameRate;
        LOG.getClass();
        ImageDetailErrorForwarder errorCallback = new ImageDetailErrorForwarder(this, table);
        ActionRegistry registry = this.repository.camera.controller;
        // Without a controller neither action is tried; FAILED_COMMUNICATION_TO_CAMERA is reported
        // at once.
        if (registry == null) {
            CameraImageManagementRepository.ImageDetailErrorCode errorCode = CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            errorCode.toString();
            CameraImageRepositoryImpl.logger.getClass();
            errorCallback.reportError(errorCode);
            return;
        }
        GetDurationAction action = (GetDurationAction) registry.getAction(Actions.GET_DURATION);
        if (action == null) {
            CameraImageRepositoryImpl.logger.getClass();
            duration = -1;
        } else {
            // The action is given the image index before it runs.
            action.durationIndex = index;
            if (action.execute()) {
                duration = action.duration;
                CameraImageRepositoryImpl.logger.getClass();
            } else {
                CameraImageRepositoryImpl.logger.getClass();
                duration = -1;
            }
        }
        // The frame rate is fetched even when the duration has already failed; both are checked
        // together below.
        GetFrameRateAction frameRateAction = (GetFrameRateAction) registry.getAction(Actions.GET_FRAME_RATE);
        if (frameRateAction == null) {
            CameraImageRepositoryImpl.logger.getClass();
            frameRate = -1;
        } else {
            frameRateAction.frameRateIndex = index;
            if (frameRateAction.execute()) {
                frameRate = frameRateAction.frameRate;
                CameraImageRepositoryImpl.logger.getClass();
            } else {
                CameraImageRepositoryImpl.logger.getClass();
                frameRate = -1;
            }
        }
        // Example: duration 1200 with a missing frame-rate action gives frameRate -1, so
        // SYSTEM_ERROR is reported and the table is left untouched.
        if (duration < 0 || frameRate < 0) {
            errorCallback.reportError(CameraImageManagementRepository.ImageDetailErrorCode.SYSTEM_ERROR);
            return;
        }
        CameraImageRepositoryImpl.logger.getClass();
        // The table receives a pair whose second slot stays null on success.
        Object[] result = {new CameraImageDetailFromObjectPropCode(frameRate, duration), null};
        CameraImageRepositoryImpl.logger.getClass();
        table.table[0] = result;
    }
}
