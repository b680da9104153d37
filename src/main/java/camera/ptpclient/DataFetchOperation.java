/*
 * Transaction that asks for a range of an object, given by handle, offset and size, by sending an
 * AutoTransferCommand, and keeps the payload of the reply. Only response code 8193 stores the
 * payload and marks success. With any other code, getData returns the empty array set at
 * construction.
 */
package camera.ptpclient;

import java.util.Set;

public class DataFetchOperation extends TransactionBase {
    private byte[] data;
    private final int handle;
    private final long offset;
    private final int size;

    public DataFetchOperation(Connection connection, int handle, long offset, int size) {
        super(connection);
        this.data = new byte[0];
        this.handle = handle;
        this.offset = offset;
        this.size = size;
    }

    private void onResponse(PtpResponse ptpResponse) {
        this.data = ptpResponse.getPayload();
        setSuccess(true);
    }

    /**
     * Reports the codes of AutoTransferCommand because createRequest sends that command.
     */
    public static Set<Short> getCallOperationCodes() {
        return AutoTransferCommand.getCallOperationCodes();
    }

    @Override
    public void handleResponse(PtpResponse ptpResponse) {
        int responseCode = ptpResponse.getResponseCode();
        if (responseCode == 8193) {
            onResponse(ptpResponse);
        }
    }

    @Override
    public PtpCommand createRequest() {
        // Each call builds a new command from the fixed handle, offset and size.
        return new AutoTransferCommand(getConnection(), this.handle, this.offset, this.size);
    }

    public byte[] getData() {
        return this.data;
    }
}
