/*
 * Runs one transaction with a 3000 ms timeout and keeps the raw data of a 0x2001 reply for
 * getData. supportedOperations reports code 0x946D, while the request itself is built as a
 * SetPropertyCommand.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

public class ByteDataCommand extends TransactionBase {

    private static final Long TIMEOUT_MS = 3000L;

    /**
     * Starts as an empty array, so getData does not return null before a reply arrives. After a
     * reply it holds whatever array the response's getData returned.
     */
    private byte[] data = new byte[0];

    public ByteDataCommand(Connection connection) {
        super(connection);
    }

    private void storeResponse(PtpResponse response) {
        data = response.getData();
        setSuccess(true);
    }

    public static Set<Short> supportedOperations() {
        HashSet<Short> set = new HashSet<Short>();
        set.add((short) 0x946D);
        return set;
    }

    @Override
    public void handleResponse(PtpResponse response) {
        switch (response.getCode()) {
            case 0x2001:
                storeResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public PtpCommand createRequest() {
        return new ptpops.SetPropertyCommand(getConnection());
    }

    @Override
    public long getTimeoutMs() {
        return TIMEOUT_MS;
    }

    /**
     * ByteDataを取得します.
     *
     * @return ByteData
     */
    public byte[] getData() {
        return data;
    }
}
