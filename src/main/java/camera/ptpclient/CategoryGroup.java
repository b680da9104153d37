package camera.ptpclient;

/**
 * A Bluetooth vendor packet (TransactionTask's request): a 16-bit code and two 8-byte fields.
 */
public class CategoryGroup implements PtpCommand {
    private final short code;
    private final byte[] header;
    private final byte[] body;

    public CategoryGroup(short code, byte[] header, byte[] body) {
        this.code = code;
        this.header = header;
        this.body = body;
    }

    public short getCode() {
        return code;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
