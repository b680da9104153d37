/*
 * Transaction that sends a GenericVendorCommand built from an object handle, an offset, two size
 * values and an extra value, then keeps the payload of the reply. Only response code 8193 stores
 * the payload and sets success. Otherwise getData returns the empty array made at construction.
 */
package camera.ptpclient;

public class ExtendedDataFetchOperation extends TransactionBase {
    private byte[] data;
    private final long extra;
    private final int handle;
    private final long offset;
    private final long sizeHigh;
    private final long sizeLow;

    public ExtendedDataFetchOperation(Connection connection, int handle, long offset, long sizeLow, long sizeHigh, long extra) {
        super(connection);
        this.data = new byte[0];
        this.handle = handle;
        this.offset = offset;
        this.sizeLow = sizeLow;
        this.sizeHigh = sizeHigh;
        this.extra = extra;
    }

    private void onResponse(PtpResponse ptpResponse) {
        this.data = ptpResponse.getPayload();
        setSuccess(true);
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
        // Arguments are passed in the order handle, offset, sizeLow, sizeHigh, extra. This differs
        // from the order the fields are declared in, so it must match the GenericVendorCommand
        // constructor.
        return new GenericVendorCommand(getConnection(), this.handle, this.offset, this.sizeLow, this.sizeHigh, this.extra);
    }

    public byte[] getData() {
        return this.data;
    }
}
