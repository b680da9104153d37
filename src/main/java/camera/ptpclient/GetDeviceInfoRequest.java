/*
 * Request for operation 0x1001 with no parameters, plus a static helper that returns that code as
 * a new single-element set on each call.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class GetDeviceInfoRequest extends TransactionOperation {

    public GetDeviceInfoRequest(Connection connection) {
        super(connection);
    }

    @Override
    public short getOperationCode() {
        return (short) 0x1001; /* GetDeviceInfo */
    }

    public static Set<Short> getCallOperationCodes() {
        HashSet<Short> availableCodes = new HashSet<Short>();
        availableCodes.add((short) 0x1001); /* GetDeviceInfo */
        return availableCodes;
    }

    @Override
    public int[] getParams() {
        return new int[0];
    }
}
