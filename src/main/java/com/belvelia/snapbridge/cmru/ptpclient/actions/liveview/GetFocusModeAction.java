/*
 * Reads the camera's focus mode with a FocusModeCommand and converts the returned short into a
 * FocusMode, which getFocusMode exposes after the action succeeds. Until a successful
 * FocusModeCommand response arrives, the mode stays UNKNOWN.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import camera.ptpclient.FocusModeCommand;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.Connection;

import app.action.factories.CameraSession;

import app.ptp.action.PtpCommandAction;

public final class GetFocusModeAction extends PtpCommandAction {
    public enum FocusMode {
        UNKNOWN,
        MANUAL,
        SINGLE_AF_SERVO,
        CONTINUOUS_AF_SERVO,
        FULL_TIME_AF_SERVO,
        FULL_TIME_AF,
        SINGLE_AF,
        PRE_AF
    }

    private FocusMode mode;

    public GetFocusModeAction(CameraSession connection) {
        super(connection);
        this.mode = FocusMode.UNKNOWN;
    }

    public final FocusMode getFocusMode() {
        return mode;
    }

    @Override
    public final String getTag() {
        return "GetFocusModeAction";
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    @Override
    public final void onSuccess(TransactionBase command) {
        if (command instanceof FocusModeCommand) {
            short value = ((FocusModeCommand) command).getValue();
            // Resetting to UNKNOWN first means a value with no match, such as 0 or -32750, reports
            // UNKNOWN rather than the previous reading.
            mode = FocusMode.UNKNOWN;
            // Three values are tested before the switch: -32752 gives SINGLE_AF_SERVO, -32751
            // gives CONTINUOUS_AF_SERVO, and -32730 reaches the final else and gives PRE_AF.
            if (value == -32752) {
                mode = FocusMode.SINGLE_AF_SERVO;
            } else if (value == -32751) {
                mode = FocusMode.CONTINUOUS_AF_SERVO;
            } else if (value != -32730) {
                switch (value) {
                    case -32749:
                        mode = FocusMode.FULL_TIME_AF_SERVO;
                        break;
                    case -32748:
                        mode = FocusMode.FULL_TIME_AF;
                        break;
                    case -32747:
                        mode = FocusMode.SINGLE_AF;
                        break;
                    default:
                        // Only the value 1 selects MANUAL; every other unmatched value keeps
                        // UNKNOWN.
                        if (value == 1) {
                            mode = FocusMode.MANUAL;
                            break;
                        }
                        break;
                }
            } else {
                mode = FocusMode.PRE_AF;
            }
        }
        // The mode is set before the superclass is notified, so any work the superclass starts on
        // success already sees the new value.
        super.onSuccess(command);
    }

    @Override
    public final TransactionBase createCommand(Connection transport) {
        return new FocusModeCommand(transport);
    }
}
