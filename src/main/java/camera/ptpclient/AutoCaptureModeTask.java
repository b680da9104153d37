package camera.ptpclient;

import java.nio.ByteBuffer;

/**
 * The PTP container header at the start of a Bluetooth packet body (length, container type, code,
 * transaction id), with the buffer positioned at the data that follows.
 */
public class AutoCaptureModeTask {
    private final int totalLength;
    private final short containerType;
    private final short code;
    private final int transactionId;
    private final ByteBuffer buffer;

    public AutoCaptureModeTask(int totalLength, short containerType, short code, int transactionId, ByteBuffer buffer) {
        this.totalLength = totalLength;
        this.containerType = containerType;
        this.code = code;
        this.transactionId = transactionId;
        this.buffer = buffer;
    }

    public int getTotalLength() {
        return totalLength;
    }

    /**
     * The bytes after the 12-byte container header.
     */
    public int getDataLength() {
        return totalLength - 12;
    }

    public short getContainerType() {
        return containerType;
    }

    public short getCode() {
        return code;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
