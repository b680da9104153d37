/*
 * Checked exception that holds a 16-bit event code and the rejected int parameters; getMessage
 * renders both in hex.
 */
package camera.ptpclient;

/**
 * 指定可能でないパラメータ指定時に発生する例外.<br>
 *
 */
public class UnsupportedParameterException extends Exception {
    private final short eventCode;
    private final int[] params;

    public UnsupportedParameterException(short evc, int ... params) {
        this.eventCode = evc;
        this.params = params;
    }

    @Override
    public String getMessage() {
        StringBuilder buffer = new StringBuilder();
        for (int p : this.params) {
            buffer.append(String.format("0x%08X, ", p));
        }
        // Event code 0x1234 with params 1 and 255 yields EventCode : 0x1234, Params : 0x00000001,
        // 0x000000FF, with the trailing separator included. With no params, the Params part is
        // empty.
        return String.format("unsupported parameter. EventCode : 0x%04X, Params : %s", this.eventCode, buffer);
    }
}
