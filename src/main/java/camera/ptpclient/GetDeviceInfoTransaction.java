/*
 * Runs the 0x1001 request and, when the response code is 0x2001, parses the response data into a
 * DeviceInfo owned by this transaction. Parsing and reading share this object's monitor, the same
 * one TransactionBase.call holds when it reads the success flag.
 */
package camera.ptpclient;

import java.util.Set;
import ptpdata.DeviceInfo;

public class GetDeviceInfoTransaction extends TransactionBase {

    private static final String tag = "U0";

    private final DeviceInfo deviceInfo;

    public GetDeviceInfoTransaction(Connection connection) {
        super(connection);
        // Empty arrays and strings are set first, so a caller reading after a failed or data-less
        // response finds these empty defaults.
        this.deviceInfo = new DeviceInfo();
        deviceInfo.operationsSupported = new short[0];
        deviceInfo.eventsSupported = new short[0];
        deviceInfo.devicePropertiesSupported = new short[0];
        deviceInfo.captureFormats = new short[0];
        deviceInfo.manufacturer = "";
        deviceInfo.model = "";
        deviceInfo.deviceVersion = "";
    }

    @Override
    public PtpCommand createRequest() {
        return new GetDeviceInfoRequest(getConnection());
    }

    @Override
    public void handleResponse(PtpResponse ptpCommandResponse) {
        if (ptpCommandResponse.getResponseCode() != 0x2001 /* OK */) {
            return;
        }

        parseResponse(ptpCommandResponse);
    }

    private synchronized void parseResponse(PtpResponse ptpCommandResponse) {
        try {
            byte[] data = ptpCommandResponse.getData();
            // Empty data leaves the defaults in place and still reports success.
            if (data.length > 0) {
                deviceInfo.parse(data);
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.debug(tag, "command response deserialize error", e);
        }
    }

    public synchronized DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static Set<Short> getCallOperationCodes() {
        return GetDeviceInfoRequest.getCallOperationCodes();
    }
}
