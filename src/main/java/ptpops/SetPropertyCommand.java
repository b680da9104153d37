package ptpops;

import camera.ptpclient.Connection;
import camera.ptpclient.TransactionOperation;

/**
 * Operation 0x946D with no parameters: the camera answers with its setting block as the data
 * phase (ByteDataCommand, what GetCameraSettingAction reads).
 */
public class SetPropertyCommand extends TransactionOperation {

    public SetPropertyCommand(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0x946D;
    }

    @Override
    public int[] getParams() {
        return new int[0];
    }
}
