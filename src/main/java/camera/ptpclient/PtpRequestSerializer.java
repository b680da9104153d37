/*
 * Turns a command into the byte blocks to send. A PtpRequest yields a command container with its
 * parameters, plus a data container when it also implements DataPayload. A TransactionRequest
 * yields only its operation code and transaction ID, and any other type yields an empty list.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PtpRequestSerializer implements RequestSerializer {

    private static final String LOG_TAG = "N5";

    @Override
    public List<byte[]> serialize(PtpCommand request) {
        ListenerRegistry.addCommandListener(LOG_TAG, "request data object", request);
        if (request instanceof PtpRequest) {
            return serializeCommand((PtpRequest) request);
        } else if (request instanceof TransactionRequest) {
            return serializeHeaderOnly((TransactionRequest) request);
        }
        return new ArrayList<>();
    }

    private List<byte[]> serializeCommand(PtpRequest request) {
        List<byte[]> list = new ArrayList<byte[]>();
        list.add(serializeParams(request));
        // The command block is added before the data block, so a caller that sends the list in
        // order sends them in that order.
        if (request instanceof DataPayload) {
            list.add(serializeWithData(request, ((DataPayload) request).getData()));
        }
        return list;
    }

    private List<byte[]> serializeHeaderOnly(TransactionRequest transaction) {
        // Six bytes only: the little-endian operation code, then the transaction ID, with no
        // length or container type.
        return Arrays.asList(new byte[][]{
                ByteBuffer.allocate(6)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putShort(transaction.getOperationCode())
                        .putInt(transaction.getTransactionId())
                        .array()});
    }

    private byte[] serializeWithData(PtpRequest request, byte[] data) {
        ByteBuffer buffer = allocateHeader(request, (short) PtpContainer.CONTAINER_TYPE_DATA_BLOCK,
                data.length);
        buffer.put(data);
        return buffer.array();
    }

    private ByteBuffer allocateHeader(PtpRequest transaction, short type, int length) {
        // The first field written is the size of the whole container, taken from buffer.limit().
        // Example: two parameters give 12 + 8 = 20, so the block starts 14 00 00 00; a request
        // with no parameters gives 12.
        ByteBuffer buffer = ByteBuffer.allocate(PtpContainer.HEADER_SIZE + length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(buffer.limit());
        buffer.putShort(type);
        buffer.putShort(transaction.getOperationCode());
        buffer.putInt(transaction.getTransactionId());
        return buffer;
    }

    private byte[] serializeParams(PtpRequest request) {
        ByteBuffer buffer = allocateHeader(request, (short) PtpContainer.CONTAINER_TYPE_COMMAND_BLOCK,
                request.getParams().length * 4);
        for (int param : request.getParams()) {
            buffer.putInt(param);
        }
        return buffer.array();
    }
}
