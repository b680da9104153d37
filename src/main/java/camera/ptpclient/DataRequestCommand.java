/*
 * Runs a transaction that sends the given GpsRecord through a SendDataCommand. Success is marked
 * only when the response code is 0x2001, and no payload is read back.
 */
package camera.ptpclient;

import java.util.Set;

public class DataRequestCommand extends TransactionBase {

    private final GpsRecord data;

    public DataRequestCommand(Connection connection, GpsRecord data) {
        super(connection);
        this.data = data;
    }

    public static Set<Short> getCallOperationCodes() {
        return SendDataCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse response) {

        if (response.getCode() != 0x2001) {
            return;
        }

        setSuccess(true);
    }

    @Override
    public PtpCommand createRequest() {

        return new SendDataCommand(getConnection(), data);
    }
}
