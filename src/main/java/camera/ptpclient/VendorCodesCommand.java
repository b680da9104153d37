/*
 * Sends operation 0x9439 through CharParamCommand, with parameter 0x0009 in OPERATION mode or
 * 0x000D in PROPERTY mode. On response code 0x2001 it decodes the reply as a list of codes. The
 * mode is fixed at construction and can be read through getMode.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Set;

public class VendorCodesCommand extends TransactionBase {

    private static final String LOG_TAG = "M2";

    private CommandMode mode;

    private int[] vendorCodes = new int[0];

    public VendorCodesCommand(Connection connection, CommandMode mode) {
        super(connection);
        this.mode = mode;
    }

    private synchronized void parseVendorCodes(PtpResponse response) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(response.getData())
                    .order(ByteOrder.LITTLE_ENDIAN);
            // Layout: a little-endian int count, then that many 4-byte codes, each logged in hex;
            // e.g. 02 00 00 00 01 10 00 00 02 10 00 00 gives 0x1001 and 0x1002. A parse exception
            // is logged and leaves success unset, while vendorCodes keeps whatever array it held
            // at that point.
            int length = buffer.getInt();
            vendorCodes = new int[length];
            for (int i = 0; i < length; i++) {
                vendorCodes[i] = buffer.getInt();
                PtpLog.log(LOG_TAG, String.format("vendorCodes[%d]:0x%04X ", i, vendorCodes[i]));
            }
            setSuccess(true);
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "command response deserialize error", e);
        }
    }

    public static Set<Short> supportedOperations() {
        return CharParamCommand.getCallOperationCodes();
    }


    @Override
    public void handleResponse(PtpResponse response) {
        switch (response.getCode()) {
            case 0x2001:
                parseVendorCodes(response);
                break;
            default:
                break;
        }
    }

    @Override
    public PtpCommand createRequest() {
        if(mode == CommandMode.OPERATION) {
            return new CharParamCommand(getConnection(), (char)0x0009);
        } else {
            return new CharParamCommand(getConnection(), (char)0x000D);
        }
    }

    public CommandMode getMode() {
        return mode;
    }


    public int[] getVendorCodes() {
        return vendorCodes;
    }

    public enum CommandMode {
        OPERATION,
        PROPERTY,
    }
}
