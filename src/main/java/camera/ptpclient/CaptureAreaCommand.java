package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * Sends the capture area block (the 52 bytes ByteBlockCommand reads with 0x945F) back to the
 * camera with the next code, 0x9460, as 0x946D/0x946E read and write the setting block.
 */
public class CaptureAreaCommand extends TransactionBase {
    private final byte[] payload;

    public CaptureAreaCommand(Connection connection, byte[] payload) {
        super(connection);
        this.payload = payload;
    }

    public static Set<Short> getCallOperationCodes() {
        Set<Short> set = new HashSet<>();
        set.add((short) 0x9460);
        return set;
    }

    @Override
    public PtpCommand createRequest() {
        return new Request(getConnection(), this.payload);
    }

    /**
     * Only OK (8193) sets success.
     */
    @Override
    public void handleResponse(PtpResponse response) {
        if (response.getCode() != 8193) {
            return;
        }
        setSuccess(true);
    }

    /**
     * Operation 0x9460 with no parameters; the block goes out as the data phase.
     */
    public static final class Request extends TransactionOperation implements DataPayload {
        private final byte[] payload;

        public Request(Connection connection, byte[] payload) {
            super(connection);
            this.payload = payload;
        }

        @Override
        public short getOperationCode() {
            return (short) 0x9460;
        }

        @Override
        public int[] getParams() {
            return new int[0];
        }

        @Override
        public byte[] getData() {
            return payload;
        }
    }
}
