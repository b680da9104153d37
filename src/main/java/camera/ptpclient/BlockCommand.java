/*
 * Fetches a data set with operation 0x945E and parses the reply into one CaptureAreaDataSet, which
 * callers read afterwards through getPropertyBuffer. createRequest builds the operation,
 * handleResponse receives the reply, and storeResponse fills the buffer and marks success.
 */
package camera.ptpclient;

import java.util.Set;

/**
 * エリア情報コマンド取得.
 */
public class BlockCommand extends TransactionBase {

    private static final String LOG_TAG = "P0";

    private final ptpdata.CaptureAreaDataSet propertyBuffer = new ptpdata.CaptureAreaDataSet();

    public BlockCommand(Connection connection) {
        super(connection);
    }

    /**
     * Runs under the object lock, as getPropertyBuffer does. An empty data phase still counts as
     * success and leaves the buffer as it was. A parse exception is logged and leaves success
     * unset.
     */
    private synchronized void storeResponse(PtpResponse response) {

        try {

            byte[] data = response.getData();

            if (data.length > 0) {

                propertyBuffer.parse(data);
            }

            setSuccess(true);

        } catch (Exception e) {

            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> supportedOperations() {
        return Operation945ECommand.getCallOperationCodes();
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
        return new Operation945ECommand(getConnection());
    }

    /**
     * フォーカスエリア参照用バッファを取得します.
     *
     * @return フォーカスエリア参照用バッファ
     */
    public synchronized ptpdata.CaptureAreaDataSet getPropertyBuffer() {
        return propertyBuffer;
    }
}
