package camera.ptpclient;

/**
 * A camera event as it arrived: its event code and parameters.
 */
public class RawEvent implements PtpEvent {
    private final short code;
    private final int[] params;

    public RawEvent(short code, int[] params) {
        this.code = code;
        this.params = params;
    }

    public short getCode() {
        return code;
    }

    public int[] getParams() {
        return params;
    }
}
