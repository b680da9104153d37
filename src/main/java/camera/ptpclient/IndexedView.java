package camera.ptpclient;

/**
 * The camera's answer to a Bluetooth vendor packet (TransactionTask): its code and two 8-byte
 * fields.
 */
public class IndexedView implements PtpEvent {
    private final short code;
    private final byte[] data;
    private final byte[] extra;

    public IndexedView(short code, byte[] data, byte[] extra) {
        this.code = code;
        this.data = data;
        this.extra = extra;
    }

    public short getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getExtra() {
        return extra;
    }
}
