/*
 * Reads the video codec setting with an IntPairResponseCommand built from codecIndex, and a zero
 * index fails isParamValid. On success, the first response value is converted into a VideoCodec
 * and the second is kept raw in codecSetting.
 */
package app.camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoCodec;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPairResponseCommand;
import camera.ptpclient.TransactionBase;

public final class GetVideoCodecAction extends PtpCommandAction {
    public int codecIndex;
    public int codecSetting;
    public VideoCodec videoCodec;

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new IntPairResponseCommand(connection, this.codecIndex);
    }

    @Override
    public final String getTag() {
        return "GetVideoCodecAction";
    }

    @Override
    public final boolean isParamValid() {
        return this.codecIndex != 0;
    }

    @Override
    public final void onSuccess(TransactionBase transactionBase) {
        // Both fields are written together, and only for an IntPairResponseCommand; otherwise they
        // keep their earlier values and super.onSuccess still runs.
        if (transactionBase instanceof IntPairResponseCommand) {
            IntPairResponseCommand intPairResponseCommand = (IntPairResponseCommand) transactionBase;
            this.videoCodec = VideoCodec.convertVideoCodec(intPairResponseCommand.getFirst());
            this.codecSetting = intPairResponseCommand.getSecond();
        }
        super.onSuccess(transactionBase);
    }

    public GetVideoCodecAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
