/*
 * Request for operation code 0x9523 with no parameters, whose data block carries the bytes of a
 * GpsRecord. DataRequestCommand creates this command as its request.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class SendDataCommand extends TransactionOperation implements DataPayload {

    private final GpsRecord data;

    public SendDataCommand(Connection connection, GpsRecord data) {
        super(connection);
        this.data = data;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> result = new HashSet<Short>();
        result.add((short) 0x9523);
        return result;
    }

    @Override
    public short getOperationCode() {
        return (short) 0x9523;
    }

    @Override
    public int[] getParams() {
        return new int[0];
    }

    @Override
    public byte[] getData() {
        // toBytes runs on every call rather than being cached in this object.
        return data.toBytes();
    }
}
