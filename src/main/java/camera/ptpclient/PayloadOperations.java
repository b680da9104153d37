package camera.ptpclient;

/**
 * Requests that send a data block to the camera.
 */
public final class PayloadOperations {

    private PayloadOperations() {
    }

    /**
     * Operation 0x946E with no parameters: sends a camera setting block (ByteArrayCommand2, what
     * SetCameraSettingAction writes back). The block goes out as the data phase.
     */
    public static final class PayloadCommand extends TransactionOperation implements DataPayload {
        private final byte[] payload;

        public PayloadCommand(Connection connection, byte[] payload) {
            super(connection);
            this.payload = payload;
        }


        @Override
        public short getOperationCode() {
            return (short) 0x946E;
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
