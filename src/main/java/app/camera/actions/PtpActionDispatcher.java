/*
 * One action class that serves many PTP operations. actionId, fixed at construction, chooses the
 * transaction built by createCommand, the tag from getTag, the isParamValid result and the
 * decoding done in onSuccess. The switches are matched by number, so id 7 builds a
 * ByteValueCommand, is tagged GetHdrModeAction and has its byte decoded by HdrModeCodec. Ids
 * outside 0 to 22 reach the last branch of createCommand and getTag, a BufferResponseCommand
 * tagged GetAutoTransferListAction. Every onSuccess branch ends by calling super.onSuccess.
 */
package app.camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.GetFocusModeAction;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.settings.ProhibitionFlags;
import camera.ptpclient.ApplicationModeCodec;
import camera.ptpclient.AutoTransferInfoParser;
import camera.ptpclient.BooleanValueCommand2;
import camera.ptpclient.BooleanValueCommand4;
import camera.ptpclient.BooleanValueResponse;
import camera.ptpclient.BufferResponseCommand;
import camera.ptpclient.ByteResponse;
import camera.ptpclient.ByteValueCommand;
import camera.ptpclient.CallOperationTransaction;
import camera.ptpclient.Connection;
import camera.ptpclient.DataRequestCommand;
import camera.ptpclient.NoArgCommandG;
import camera.ptpclient.FocusModeCommand;
import camera.ptpclient.GetDeviceInfoTransaction;
import camera.ptpclient.GpsData;
import camera.ptpclient.GpsRecord;
import camera.ptpclient.HdrModeCodec;
import camera.ptpclient.IntValueOperation;
import camera.ptpclient.NoDataOperation;
import camera.ptpclient.PairValueOperation;
import camera.ptpclient.PowerStatusCodec;
import camera.ptpclient.ReadByteCommand;
import camera.ptpclient.ShortParamCommand;
import camera.ptpclient.ShortReadOperation;
import camera.ptpclient.ShortResponseCommand;
import camera.ptpclient.ShortValueResponse;
import camera.ptpclient.SimpleCallSequence;
import camera.ptpclient.SubSlotSaveModeCodec;
import camera.ptpclient.SubSlotSaveModeCommand;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.UShortValueCommand;
import camera.ptpclient.UnsignedShortResponse;
import camera.ptpclient.WhiteBalanceCodec;

public final class PtpActionDispatcher extends PtpCommandAction {
    // Selects which PTP action this instance performs.
    public final int actionId;

    /**
     * actionId is stored without a range check, and this value alone decides how the instance
     * behaves.
     */
    public PtpActionDispatcher(CameraSession cameraSession, int i) {
        super(cameraSession);
        this.actionId = i;
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        // Each id matches exactly one equality test, so the order of the tests does not change the
        // result. The final return catches every remaining value, including negatives.
        int i = this.actionId;
        if (i == 0) {
            // Id 0 is built with a fixed argument of 0, and no field of this class supplies a
            // different one.
            return new CallOperationTransaction(connection, 0);
        }
        if (i == 1) {
            return new ShortParamCommand(connection, 0);
        }
        if (i == 2) {
            // Id 2 sends a GpsRecord whose flags byte is set to 0; its other fields keep whatever
            // the GpsRecord constructor gives them.
            GpsRecord gpsRecord = new GpsRecord();
            gpsRecord.setFlags((byte) 0);
            // DataRequestCommand is shared by ids 2 and 18, and only the GpsRecord passed in
            // differs.
            return new DataRequestCommand(connection, gpsRecord);
        }
        if (i == 3) {
            return new ReadByteCommand(connection);
        }
        if (i == 4) {
            return new UShortValueCommand(connection);
        }
        if (i == 5) {
            return new GetDeviceInfoTransaction(connection);
        }
        if (i == 6) {
            return new BooleanValueCommand4(connection);
        }
        if (i == 7) {
            return new ByteValueCommand(connection);
        }
        if (i == 8) {
            return new BooleanValueCommand2(connection);
        }
        if (i == 9) {
            return new ShortResponseCommand(connection);
        }
        if (i == 10) {
            return new ShortValueResponse(connection);
        }
        if (i == 11) {
            return new UnsignedShortResponse(connection);
        }
        if (i == 12) {
            return new BooleanValueResponse(connection);
        }
        if (i == 13) {
            return new IntValueOperation(connection);
        }
        if (i == 14) {
            return new PairValueOperation(connection);
        }
        if (i == 15) {
            return new ShortReadOperation(connection);
        }
        if (i == 16) {
            return new ByteResponse(connection);
        }
        if (i == 17) {
            return new SubSlotSaveModeCommand(connection);
        }
        if (i == 18) {
            // Id 18 builds its record from GpsData.fromLocation with null, so no location data
            // from this class goes into it.
            GpsRecord fromLocation = GpsData.fromLocation(null);
            return new DataRequestCommand(connection, fromLocation);
        }
        if (i == 19) {
            return new NoDataOperation(connection);
        }
        if (i == 20) {
            return new NoArgCommandG(connection);
        }
        if (i == 21) {
            return new FocusModeCommand(connection);
        }
        if (i == 22) {
            return new SimpleCallSequence(connection);
        }
        // Covers id 23 and every other value not matched above.
        return new BufferResponseCommand(connection);
    }

    @Override
    public final String getTag() {
        // The case numbers follow createCommand, so each tag matches the transaction built for the
        // same id; id 14 is tagged Y1.
        switch (this.actionId) {
            case 0:
                return "DeleteObjectAction";
            case 1:
                return "GetRatingAction";
            case 2:
                return "DisableLocationAction";
            case 3:
                return "GetApplicationModeAction";
            case 4:
                return "GetBurstNumberAction";
            case 5:
                return "GetDeviceInfoAction";
            case 6:
                return "GetExternalSpeedLightExistAction";
            case 7:
                return "GetHdrModeAction";
            case 8:
                return "GetLensSortAction";
            case 9:
                return "GetMovieExposureCompensationAction";
            case 10:
                return "GetMovieFnumberAction";
            case 11:
                return "GetMovieIsoAction";
            case 12:
                return "GetMovieIsoAutoControlAction";
            case 13:
                return "GetMovieRecProhibitionConditionAction";
            case 14:
                return "Y1";
            case 15:
                return "GetMovieWhiteBalanceAction";
            case 16:
                return "GetPowerStatusAction";
            case 17:
                return "GetSubSlotSaveModeAction";
            case 18:
                return "UpdateLocationAction";
            case 19:
                return "DeviceReadyAction";
            case 20:
                return "EndMovieRecAction";
            case 21:
                return "GetFocusModeAction";
            case 22:
                return "StartMovieRecAction";
            default:
                return "GetAutoTransferListAction";
        }
    }

    @Override
    public final boolean isParamValid() {
        // Ids 0, 1 and 18 report invalid parameters on every call, since the result depends only
        // on actionId. All other ids pass, including unknown ones.
        switch (this.actionId) {
            case 0:
            case 1:
            case 18:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onSuccess(TransactionBase transactionBase) {
        // Each case first checks for the transaction type that createCommand builds for the same
        // id, so any other transaction skips decoding. Ids 0, 2, 18, 19, 20 and 22 have no case
        // and go straight to super.onSuccess.
        switch (this.actionId) {
            case 1:
                if (transactionBase instanceof ShortParamCommand) {
                    ((ShortParamCommand) transactionBase).getValue();
                }
                super.onSuccess(transactionBase);
                return;
            case 3:
                if (transactionBase instanceof ReadByteCommand) {
                    ApplicationModeCodec.toMode(((ReadByteCommand) transactionBase).getValue());
                }
                super.onSuccess(transactionBase);
                return;
            case 4:
                if (transactionBase instanceof UShortValueCommand) {
                    ((UShortValueCommand) transactionBase).getValue();
                }
                super.onSuccess(transactionBase);
                return;
            case 5:
                if (transactionBase instanceof GetDeviceInfoTransaction) {
                    ((GetDeviceInfoTransaction) transactionBase).getDeviceInfo();
                }
                super.onSuccess(transactionBase);
                return;
            // Boolean results are read with a different getter per transaction: getValue for id 6,
            // getFlag for id 8 and getEnabled for id 12.
            case 6:
                if (transactionBase instanceof BooleanValueCommand4) {
                    ((BooleanValueCommand4) transactionBase).getValue();
                }
                super.onSuccess(transactionBase);
                return;
            case 7:
                if (transactionBase instanceof ByteValueCommand) {
                    HdrModeCodec.decode(((ByteValueCommand) transactionBase).getValue());
                }
                super.onSuccess(transactionBase);
                return;
            case 8:
                if (transactionBase instanceof BooleanValueCommand2) {
                    ((BooleanValueCommand2) transactionBase).getFlag();
                }
                super.onSuccess(transactionBase);
                return;
            // Ids 9, 10 and 11 use three separate response classes with their own getters:
            // getValue, getShortValue and getUnsignedValue.
            case 9:
                if (transactionBase instanceof ShortResponseCommand) {
                    ((ShortResponseCommand) transactionBase).getValue();
                }
                super.onSuccess(transactionBase);
                return;
            case 10:
                if (transactionBase instanceof ShortValueResponse) {
                    ((ShortValueResponse) transactionBase).getShortValue();
                }
                super.onSuccess(transactionBase);
                return;
            case 11:
                if (transactionBase instanceof UnsignedShortResponse) {
                    ((UnsignedShortResponse) transactionBase).getUnsignedValue();
                }
                super.onSuccess(transactionBase);
                return;
            case 12:
                if (transactionBase instanceof BooleanValueResponse) {
                    ((BooleanValueResponse) transactionBase).getEnabled();
                }
                super.onSuccess(transactionBase);
                return;
            case 13:
                if (transactionBase instanceof IntValueOperation) {
                    // Id 13 reads an int and builds ProhibitionFlags from it, matching its
                    // GetMovieRecProhibitionConditionAction tag.
                    int value = ((IntValueOperation) transactionBase).getValue();
                    new ProhibitionFlags(value);
                }
                super.onSuccess(transactionBase);
                return;
            case 14:
                if (transactionBase instanceof PairValueOperation) {
                    PairValueOperation pairValueOperation = (PairValueOperation) transactionBase;
                    pairValueOperation.getHigh();
                    pairValueOperation.getLow();
                }
                super.onSuccess(transactionBase);
                return;
            // Ids 15, 16 and 17 each decode the raw value with the codec named after their tag:
            // WhiteBalanceCodec, PowerStatusCodec and SubSlotSaveModeCodec.
            case 15:
                if (transactionBase instanceof ShortReadOperation) {
                    WhiteBalanceCodec.decode(((ShortReadOperation) transactionBase).getValue());
                }
                super.onSuccess(transactionBase);
                return;
            case 16:
                if (transactionBase instanceof ByteResponse) {
                    PowerStatusCodec.decode(((ByteResponse) transactionBase).getValue());
                }
                super.onSuccess(transactionBase);
                return;
            case 17:
                if (transactionBase instanceof SubSlotSaveModeCommand) {
                    SubSlotSaveModeCodec.decode(((SubSlotSaveModeCommand) transactionBase).getValue());
                }
                super.onSuccess(transactionBase);
                return;
            case 21:
                // The FocusMode type used here comes from the live-view GetFocusModeAction, not
                // from this package.
                if (transactionBase instanceof FocusModeCommand) {
                    // All listed labels fall through to default, so every value read ends with the
                    // focus mode set to UNKNOWN.
                    switch (((FocusModeCommand) transactionBase).getValue()) {
                        case -32752:
                        case -32751:
                        case -32730:
                        case -32749:
                        case -32748:
                        case 1:
                        case -32747:
                        default:
                            GetFocusModeAction.FocusMode getFocusModeAction$FocusMode = GetFocusModeAction.FocusMode.UNKNOWN;
                            break;
                    }
                }
                super.onSuccess(transactionBase);
                return;
            case 23:
                // This case runs only when actionId is exactly 23. Other unmatched ids also get a
                // BufferResponseCommand from createCommand, but they take the default case and are
                // not parsed.
                if (transactionBase instanceof BufferResponseCommand) {
                    AutoTransferInfoParser.parse(((BufferResponseCommand) transactionBase).getPayload());
                }
                super.onSuccess(transactionBase);
                return;
            default:
                super.onSuccess(transactionBase);
                return;
        }
    }
}
