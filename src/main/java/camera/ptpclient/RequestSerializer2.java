/*
 * Turns outgoing commands into byte arrays, choosing the layout from the command's type. Requests
 * get an 8-byte outer header (marker, packet type, phase, length) wrapped around a 12-byte
 * container header (length, container type, operation code, transaction id), followed by
 * parameters or data. A request that carries data yields a second packet. The inner layout is the
 * one CameraSessionContext.dispatchPacket reads back.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestSerializer2 implements RequestSerializer {
    private static final String logTag = "r";
    private int sessionId;

    @Override
    public List<byte[]> serialize(PtpCommand command) {
        ListenerRegistry.addCommandListener(logTag, "request data object", command);
        // The type checks run in this order, so a command matching more than one type takes the
        // first branch. An unmatched command gives an empty list.
        if (command instanceof CategoryGroup) {
            return this.serializeRawPacket((CategoryGroup) command);
        }
        if (command instanceof PtpRequest) {
            return this.serializeCommand((PtpRequest) command);
        }
        if (command instanceof TransactionRequest) {
            return this.serializeResponse((TransactionRequest) command);
        }
        return new ArrayList<>();
    }

    private List<byte[]> serializeRawPacket(CategoryGroup command) {
        byte[] reserved = command.getHeader();
        byte[] inner = command.getBody();
        // Fixed at 24 bytes: 8 bytes of marker, code and the value 16, then header and body.
        // Header and body together must fit the remaining 16 bytes or put throws
        // BufferOverflowException, and any shortfall stays zero.
        return Arrays.asList(ByteBuffer
                .allocate(24)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) -24159)
                .putShort(command.getCode())
                .putInt(16)
                .put(reserved)
                .put(inner)
                .array());
    }

    private List<byte[]> serializeCommand(PtpRequest command) {
        ArrayList<byte[]> ret = new ArrayList<>();
        ret.add(this.buildCommandPacket(command));

        // The command packet carries phase 0 when data follows, and the single data packet after
        // it is marked final.
        if (command instanceof DataPayload) {
            DataPayload data = (DataPayload)command;
            ret.add(this.buildDataPacket(command, data.getData(), true));
        }
        return ret;
    }

    private List<byte[]> serializeResponse(TransactionRequest command) {
        // 10 bytes in all: a 2-byte marker, type 2, phase 3, a 2-byte code and a 4-byte id.
        return Arrays.asList(ByteBuffer
                .allocate(10)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) -23131)
                .put((byte)2)
                .put((byte)3)
                .putShort(command.getOperationCode())
                .putInt(command.getTransactionId())
                .array());
    }

    private byte[] buildDataPacket(PtpRequest command, byte[] payload, boolean finalChunk) {
        // 12 covers the container header written below. For example, a 100-byte payload gives
        // totalLen 112 and a 120-byte buffer once the outer header is added.
        int totalLen = 12 + payload.length;
        ByteBuffer buf = this.allocateHeader((byte)1, (finalChunk ? (byte) 1 : (byte) 0), totalLen);
        return buf
                .putInt(totalLen)
                .putShort((short)2)
                .putShort(command.getOperationCode())
                .putInt(command.getTransactionId())
                .put(payload)
                .array();
    }

    public RequestSerializer2(int sessionId) {
        this.sessionId = sessionId;
    }

    private byte[] buildCommandPacket(PtpRequest command) {
        // Each parameter adds 4 bytes, so three parameters give totalLen 24 and a 32-byte array.
        int totalLen = 12 + command.getParams().length * 4;
        ByteBuffer buf = allocateHeader((byte)1, (command instanceof DataPayload ? (byte) 0 : (byte) 1), totalLen);
        buf
                .putInt(totalLen)
                .putShort((short)1)
                .putShort(command.getOperationCode())
                .putInt(command.getTransactionId());

        for (int param : command.getParams()) {
            buf.putInt(param);
        }

        return buf.array();
    }

    private ByteBuffer allocateHeader(byte type, byte phase, int totalLen) {
        // The 8 extra bytes hold this outer header. Its length field repeats totalLen, which
        // leaves those 8 bytes out.
        return ByteBuffer.allocate(8 + totalLen)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short)-23131)
                .put(type)
                .put(phase)
                .putInt(totalLen);
    }
}
