package camera.ptpclient;

/**
 * An operation response: its response code, transaction id and parameters, with the data phase
 * that came before it (empty when there was none).
 */
public class PtpResponse implements PtpEvent {
    private final short code;
    private final int transactionId;
    private final int[] params;
    private final byte[] data;

    public PtpResponse(short code, int transactionId, int[] params, byte[] data) {
        this.code = code;
        this.transactionId = transactionId;
        this.params = params;
        this.data = data;
    }

    public short getCode() {
        return code;
    }

    public short getResponseCode() {
        return code;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public int[] getParams() {
        return params;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getPayload() {
        return data;
    }

    public byte[] getDataBuffer() {
        return data;
    }
}
