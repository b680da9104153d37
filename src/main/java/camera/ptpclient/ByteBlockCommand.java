package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

public class ByteBlockCommand extends TransactionBase {

    private static final String LOG_TAG = "N0";

    private final ptpmodels.CameraState info = new ptpmodels.CameraState();

    public ByteBlockCommand(Connection connection) {
        super(connection);
    }

    private synchronized void storeResponse(PtpResponse response) {
        try {
            byte[] data = response.getData();
            if (data.length > 0) {
                ByteBuffer.wrap(data)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .get(info.data, 0, 52);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> supportedOperations() {
        return ParameterlessCommandC.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {
        switch (response.getCode()) {
            case 0x2001:
                storeResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public PtpCommand createRequest() {
        return new ParameterlessCommandC(getConnection());
    }

    /**
     * カメラ情報を取得します.
     *
     * @return カメラ情報
     */
    public synchronized ptpmodels.CameraState getInfo() {
        return info;
    }
}
