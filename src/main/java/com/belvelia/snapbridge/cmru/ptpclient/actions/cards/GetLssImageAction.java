/*
 * Builds the command that fetches an LSS image from the camera, choosing the size class from
 * imageSize, and repeats the whole action while the camera answers with response code 8217.
 * onResponse sets retryRequested after a 50 ms pause, and executeUntilDone loops on that flag, so
 * the two methods only work as a pair. The action runs without a session.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.cards;

import command.PtpCommand;
import command.PtpTransport;

import connection.CameraConnection;

import norvabex.ptpclient.GetLssImageCommand;
import norvabex.ptpclient.LssImageRequest;

import action.CommandAction;

public final class GetLssImageAction extends CommandAction {
    public ImageSize imageSize = ImageSize.CAMERA_SIDE_DETERMINATION;
    public boolean retryRequested = false;



    public GetLssImageAction(CameraConnection connection) {
        super(connection);
    }

    @Override
    public final PtpCommand createCommand(PtpTransport transport) {
        LssImageRequest.SizeClass sizeInfo;
        // VGA maps to class 1 and FULL_HD to class 2; every other size, including the default
        // CAMERA_SIDE_DETERMINATION, leaves the size to the camera.
        switch (this.imageSize) {
            case VGA:
                sizeInfo = LssImageRequest.SizeClass.MPF_CLASS1;
                break;
            case FULL_HD:
                sizeInfo = LssImageRequest.SizeClass.MPF_CLASS2;
                break;
            default:
                sizeInfo = LssImageRequest.SizeClass.CAMERA_SIDE_DETERMINATION;
                break;
        }
        return new GetLssImageCommand(transport, sizeInfo);
    }

    @Override
    public final String getName() {
        return "GetLssImageAction";
    }

    @Override
    public final void applyCommand(PtpCommand command) {
        if (command instanceof GetLssImageCommand) {
            GetLssImageCommand lssCommand = (GetLssImageCommand) command;
        }
        super.applyCommand(command);
    }

    @Override
    public final boolean onResponse(PtpCommand command) {
        // Busy response: wait briefly and let the action run again
        if (command.responseCode != 8217) {
            return super.onResponse(command);
        }
        try {
            Thread.sleep(50);
            this.retryRequested = true;
            return false;
        } catch (InterruptedException e) {
            // When the pause is interrupted, the flag stays clear and the superclass handles the
            // response, so the loop ends instead of retrying.
            e.printStackTrace();
            return super.onResponse(command);
        }
    }

    @Override
    public final synchronized boolean executeUntilDone() {
        boolean result;
        do {
            // The flag is cleared before each attempt so that one earlier 8217 response cannot
            // keep the loop running once the camera answers with another code.
            this.retryRequested = false;
            result = super.executeUntilDone();
        } while (this.retryRequested);
        return result;
    }

    @Override
    public final boolean needsSession() {
        return false;
    }
}
