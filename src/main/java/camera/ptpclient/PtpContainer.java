/*
 * Holds one received PTP container. parseHeader decodes the 12-byte little-endian header (length,
 * type, code, transaction ID), and appendPayload collects the bytes after it. One instance is
 * reused across packets, and reset clears the header bytes and the payload between them.
 */
package camera.ptpclient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class PtpContainer {

    public static final int HEADER_SIZE = 12;

    public static final int CONTAINER_TYPE_COMMAND_BLOCK = 1;

    public static final int CONTAINER_TYPE_DATA_BLOCK = 2;
    
    public static final int CONTAINER_TYPE_RESPONSE_BLOCK = 3;

    private int length = 0;
    
    private final byte[] header = new byte[HEADER_SIZE];
    private short containerType = 0;
    private short code = 0;
    private int transactionId = 0;
    
    private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

    public PtpContainer() {
    }

    public void parseHeader(byte[] response) {
        // The array must hold at least 12 bytes or arraycopy throws. The raw copy stays available
        // through getHeaderBytes, which returns this internal array itself.
        System.arraycopy(response, 0, header, 0, HEADER_SIZE);
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        length = buffer.getInt();
        containerType = buffer.getShort();
        code = buffer.getShort();
        transactionId = buffer.getInt();
    }

    public void appendPayload(byte[] content, int offset, int length) {
        payload.write(content, offset, length);
    }

    public short getCode() {
        return code;
    }

    public byte[] getHeaderBytes() {
        return header;
    }

    public int getContainerType() {
        return containerType;
    }

    public byte[] getPayload() {
        return payload.toByteArray();
    }

    public int getPayloadLength() {
        // The stored length includes the header. Example: a length of 20 gives 8 payload bytes,
        // and a length of 12 or less gives 0.
        if (length > HEADER_SIZE) {
            return length - HEADER_SIZE;
        } else {
            return 0;
        }
    }

    public int getTransactionId() {
        return transactionId;
    }

    /**
     * The decoded length, type, code and transaction ID are not cleared; they keep their values
     * until the next parseHeader.
     */
    public void reset() {
        Arrays.fill(header, (byte) 0);
        payload.reset();
    }
}
