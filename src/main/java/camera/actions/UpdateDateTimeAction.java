/*
 * Sends the Calendar held in dateTime to the camera by building an UpdateDateTimeCommand for the
 * PtpCommandAction base. The caller assigns dateTime before running the action.
 */
package camera.actions;

import java.util.Calendar;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.UpdateDateTimeCommand;

public final class UpdateDateTimeAction extends PtpCommandAction {

    /**
     * 日時パラメータ<設定値>
     */
    public Calendar dateTime;

    @Override
    public String getTag() {
        return "UpdateDateTimeAction";
    }

    @Override
    public TransactionBase createCommand(final Connection connection) {
        return new UpdateDateTimeCommand(connection, dateTime);
    }

    @Override
    public boolean isParamValid() {
        // Only a null dateTime fails validation; the Calendar's fields themselves are not checked
        // here.
        return (dateTime != null);
    }

    /**
     * コンストラクタ
     *
     * @param cameraControlTable カメラコントロールテーブル
     */
    public UpdateDateTimeAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }
}
