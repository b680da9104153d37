/*
 * Turns a request object into the byte packets to send, choosing the layout by the request's type.
 * Every packet starts with a little-endian total length and a packet type, both written by
 * allocateBuffer. An operation with data yields three packets in order: the command block, a data
 * header with the byte count, and the data itself. The other kinds yield one packet, and an
 * unrecognized request yields an empty list.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PtpDataSerializer implements RequestSerializer {
    private static final String TAG = "n3";

    @Override
    public List<byte[]> serialize(PtpCommand request) {
        ListenerRegistry.addCommandListener(TAG, "request data object", request);
        // The instanceof checks run in this order, so an object that matches several types takes
        // the first branch that fits.
        if (request instanceof InitCommandRequest) {
            return serializeWithGuid((InitCommandRequest) request);
        } else if (request instanceof IntPayload) {
            return serializeWithInt((IntPayload) request);
        } else if (request instanceof PtpRequest) {
            return serializeOperation((PtpRequest) request);
        } else if (request instanceof EmptyPayload) {
            return serializeDataStart((EmptyPayload) request);
        } else if (request instanceof TransactionRequest) {
            return serializeDataEnd((TransactionRequest) request);
        } else {
            return new ArrayList<>();
        }
    }

    private List<byte[]> serializeWithGuid(InitCommandRequest command) {
        // The packet body is the GUID's 16 bytes, then the name bytes, then a 4-byte version,
        // hence the extra 20.
        byte[][] result = new byte[1][];
        byte[] uidBytes = DateTimeUtils.toUtf16Bytes(command.getName());
        ByteBuffer buf = allocateBuffer(1, uidBytes.length + 20);
        // The GUID halves are written big-endian, and then the order is switched back to
        // little-endian for the name and version.
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.putLong(command.getGuid().getMostSignificantBits());
        buf.putLong(command.getGuid().getLeastSignificantBits());
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(uidBytes);
        buf.putInt(command.getVersion());
        result[0] = buf.array();
        return Arrays.asList(result);
    }

    private List<byte[]> serializeWithInt(IntPayload command) {
        byte[][] result = new byte[1][];
        // Builds a type 3 packet whose body is the single 4-byte value.
        ByteBuffer buf = allocateBuffer(3, 4);
        buf.putInt(command.getValue());
        result[0] = buf.array();
        return Arrays.asList(result);
    }

    private List<byte[]> serializeOperation(PtpRequest request) {
        List<byte[]> result = new ArrayList<>();
        result.add(serializeCommandBlock(request));
        if (request instanceof DataPayload) {
            DataPayload dataPayload = (DataPayload) request;
            // The header packet must come before the data packet, and both follow the command
            // block.
            result.add(serializeDataHeader(dataPayload));
            result.add(serializeDataPayload(dataPayload, dataPayload.getData()));
        }
        return result;
    }

    private List<byte[]> serializeDataStart(EmptyPayload request) {
        // Builds a header-only type 13 packet of 8 bytes.
        return Arrays.asList(new byte[][]{allocateBuffer(13, 0).array()});
    }

    private List<byte[]> serializeDataEnd(TransactionRequest request) {
        // Builds a header-only type 11 packet of 8 bytes.
        return Arrays.asList(new byte[][]{allocateBuffer(11, 0).array()});
    }

    private byte[] serializeDataHeader(DataPayload request) {
        // The body is the 4-byte transaction id plus the data length as an 8-byte long, hence 12.
        ByteBuffer buf = allocateBuffer(9, 12);
        buf.putInt(request.getTransactionId());
        buf.putLong((long) request.getData().length);
        return buf.array();
    }

    private byte[] serializeDataPayload(DataPayload request, byte[] data) {
        // The body is the transaction id followed by the whole data array, hence the data length
        // plus 4.
        ByteBuffer buf = allocateBuffer(12, data.length + 4);
        buf.putInt(request.getTransactionId());
        buf.put(data);
        return buf.array();
    }

    // Allocates a packet with its length and type header already written.
    private ByteBuffer allocateBuffer(int type, int payloadLength) {
        // The length written first is the limit, which equals the full packet size including these
        // 8 header bytes, so a 12-byte body gives 20.
        ByteBuffer buf = ByteBuffer.allocate(payloadLength + 8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(buf.limit());
        buf.putInt(type);
        return buf;
    }

    private byte[] serializeCommandBlock(PtpRequest command) {
        int[] params = command.getParams();
        int paramCount = params.length;
        // At most five parameters are written, and any beyond the fifth are left out.
        if (paramCount > 5) {
            paramCount = 5;
        }
        // The body is 4 bytes for the data flag, 2 for the operation code, 4 for the transaction
        // id and 4 for each parameter. Three parameters give 22 bytes, making a 30-byte packet.
        ByteBuffer buf = allocateBuffer(6, (paramCount * 4) + 10);
        // The value 2 marks a request that carries data and 1 a request that does not. It agrees
        // with serializeOperation, which adds the data packets only for DataPayload.
        buf.putInt(command instanceof DataPayload ? 2 : 1);
        buf.putShort(command.getOperationCode());
        buf.putInt(command.getTransactionId());
        int i = 0;
        while (i < paramCount) {
            buf.putInt(params[i]);
            i++;
        }
        return buf.array();
    }
}
