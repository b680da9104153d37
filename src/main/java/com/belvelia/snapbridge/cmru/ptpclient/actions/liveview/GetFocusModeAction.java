package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview;

import command.GetFocusModeCommand;
import command.PtpCommand;
import command.PtpTransport;

import connection.CameraConnection;

import action.CommandAction;

public final class GetFocusModeAction extends CommandAction {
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

    public GetFocusModeAction(CameraConnection connection) {
        super(connection);
        FocusMode mode = FocusMode.UNKNOWN;
    }

    @Override
    public final String getName() {
        return "GetFocusModeAction";
    }

    @Override
    public final boolean needsSession() {
        return true;
    }

    /**
     * Raw values map as: -32752 single AF servo, -32751 continuous, -32749 full-time servo, -32748
     * full-time AF, -32747 single AF, -32730 pre-AF, and 1 manual. Anything else stays UNKNOWN.
     */
    @Override
    public final void applyCommand(PtpCommand command) {
        if (command instanceof GetFocusModeCommand) {
            short value = ((GetFocusModeCommand) command).focusModeValue;
            FocusMode mode = FocusMode.UNKNOWN;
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
        // The base handling runs for every command, including types this action does not
        // recognise.
        super.applyCommand(command);
    }

    @Override
    public final PtpCommand createCommand(PtpTransport transport) {
        return new GetFocusModeCommand(transport);
    }
}
