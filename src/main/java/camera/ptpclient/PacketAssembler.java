package camera.ptpclient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Turns the PTP/IP packets of both channels into what the listeners wait for. The data phase
 * (Start Data, Data, End Data) is collected until the operation response, which carries it. A
 * packet that cannot be read, or data whose size differs from the announced one, gives an
 * ErrorResult for the transaction in progress.
 */
public class PacketAssembler {
    private static final String TAG = "PacketAssembler";

    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private int transactionId = 0;
    private long expectedLength = -1;

    /**
     * Returns null for a packet that only adds to the data in progress, or that nobody waits for.
     */
    public synchronized PtpEvent assemble(PtpDataBuffer packet) {
        try {
            ByteBuffer bb = ByteBuffer.wrap(packet.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            switch (packet.getContainerType()) {
                case 2: // Init Command Ack
                    return readInitCommandAck(bb);
                case 4: // Init Event Ack
                    return new IgnoredEvent();
                case 5: // Init Fail
                    return new ReleaseCompleteEvent(bb.getInt());
                case 7: // Operation Response
                    return readResponse(bb);
                case 8: { // Event
                    short code = bb.getShort();
                    bb.getInt();
                    return new RawEvent(code, readParams(bb));
                }
                case 9: // Start Data
                    return startData(bb.getInt(), bb.getLong());
                case 10: // Data
                case 12: // End Data
                    return appendData(bb);
                case 11: { // Cancel
                    int cancelled = bb.getInt();
                    reset();
                    return new IncompleteTransferResult(cancelled);
                }
                case 14: // Probe Response
                    return new ReadyEvent();
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            PtpLog.error(TAG, "analyze error", e);
            int current = this.transactionId;
            reset();
            return new ErrorResult(current);
        }
    }

    private PtpEvent readInitCommandAck(ByteBuffer bb) {
        int connectionNumber = bb.getInt();
        UUID guid = new UUID(bb.order(ByteOrder.BIG_ENDIAN).getLong(), bb.getLong());
        bb.order(ByteOrder.LITTLE_ENDIAN);
        StringBuilder name = new StringBuilder();
        for (char c = bb.getChar(); c != 0; c = bb.getChar()) {
            name.append(c);
        }
        return new ConnectionResponseEvent(connectionNumber, guid, name.toString(), bb.getInt());
    }

    private PtpEvent startData(int transactionId, long length) {
        reset();
        this.transactionId = transactionId;
        this.expectedLength = length;
        return null;
    }

    private PtpEvent appendData(ByteBuffer bb) {
        int id = bb.getInt();
        if (id != this.transactionId) {
            int before = this.transactionId;
            reset();
            return new DataMismatch(before, id);
        }
        this.data.write(bb.array(), bb.position(), bb.remaining());
        return null;
    }

    private PtpEvent readResponse(ByteBuffer bb) {
        short code = bb.getShort();
        int id = bb.getInt();
        int[] params = readParams(bb);
        byte[] payload = new byte[0];
        if (id == this.transactionId && this.expectedLength >= 0) {
            if (this.data.size() != this.expectedLength) {
                PtpLog.error(TAG, "data size mismatch [expected : " + this.expectedLength + ", received : " + this.data.size() + "]");
                reset();
                return new ErrorResult(id);
            }
            payload = this.data.toByteArray();
        }
        reset();
        return new PtpResponse(code, id, params, payload);
    }

    private static int[] readParams(ByteBuffer bb) {
        int[] params = new int[bb.remaining() / 4];
        for (int i = 0; i < params.length; i++) {
            params[i] = bb.getInt();
        }
        return params;
    }

    private void reset() {
        this.data.reset();
        this.transactionId = 0;
        this.expectedLength = -1;
    }
}
