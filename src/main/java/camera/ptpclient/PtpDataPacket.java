/*
 * Mutable record of a little-endian data container. parse reads fixed-width fields in a set order,
 * then three strings through PtpDataReader.readString and one trailing byte, and the getters
 * expose the result. Until parse runs, the fields hold their initializers: containerType 0x3000
 * and empty strings. ObjectInfoParser reads these getters to build its result.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PTPコンテナパケット情報オブジェクト.<br>
 *
 */
public class PtpDataPacket {
    private int length = 0;
    /**
     * This is the value before any parse; parse overwrites it from bytes 4 and 5.
     */
    private short containerType = 0x3000;
    private short code = 0;
    private long dataSize = 0;
    private short format = 0;
    private int storageId = 0;
    private int parentHandle = 0;
    private int associationType = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private int imageBitDepth = 0;
    private int sequenceNumber = 0;
    private short protectionStatus = 0;
    private int thumbSize = 0;
    private int thumbFormat = 0;
    private String filename = "";
    private String captureDate = "";
    private String modificationDate = "";
    private byte keywords = 0;
    private boolean hasOffset = false;

    public PtpDataPacket() {
        super();
    }

    /**
     * Overwrites whatever parse read; isDataPresent is not recalculated by this setter.
     */
    public void setDataSize(long datasize) {
        this.dataSize = datasize;
    }

    public String getCaptureDate() {
        return this.captureDate;
    }


    /**
     * バイト配列の内容を各フィールドの値として格納する.<br>
     *
     * @param header Ptpヘッダの内容が入ったバイト配列
     */
    public void parse(byte[] header) {
        // The fixed part takes 52 bytes: 12 for length, type, code and size, then format (2),
        // seven ints (28), protection status (2), and thumb size and format (8). A shorter array
        // throws BufferUnderflowException out of parse, and fields read before the failure keep
        // their new values.
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        this.length = buffer.getInt();
        this.containerType = buffer.getShort();
        this.code = buffer.getShort();
        // The mask reads the size as unsigned, so bytes FF FF FF FF become 4294967295, not -1.
        this.dataSize = buffer.getInt() & 0xFFFFFFFFL;

        // The all-ones size sets the flag that isDataPresent reports, and any other size clears
        // it, so parsing again resets it.
        if (this.dataSize == 0xFFFFFFFFL) {
            this.hasOffset = true;
        } else {
            this.hasOffset = false;
        }

        this.format = buffer.getShort();
        this.storageId = buffer.getInt();
        this.parentHandle = buffer.getInt();
        this.associationType = buffer.getInt();
        this.imageWidth = buffer.getInt();
        this.imageHeight = buffer.getInt();
        this.imageBitDepth = buffer.getInt();
        this.sequenceNumber = buffer.getInt();
        this.protectionStatus = buffer.getShort();
        this.thumbSize = buffer.getInt();
        this.thumbFormat = buffer.getInt();
        // Strings start at byte 52 and are read in the order filename, capture date, modification
        // date; each read advances the buffer for the next one.
        this.filename = PtpDataReader.readString(buffer);
        this.captureDate = PtpDataReader.readString(buffer);
        this.modificationDate = PtpDataReader.readString(buffer);
        // Reads a single byte after the last string; a buffer that ends right after the strings
        // underflows here.
        this.keywords = buffer.get();
    }

    public String getFilename() {
        return this.filename;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }


    public int getImageWidth() {
        return this.imageWidth;
    }


    public String getModificationDate() {
        return this.modificationDate;
    }

    /**
     * Returns the unsigned 32-bit size from parse, or whatever setDataSize last stored.
     */
    public long getSize() {
        return this.dataSize;
    }

    public short getContainerType() {
        return this.containerType;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public short getCode() {
        return this.code;
    }

    public int getLength() {
        return this.length;
    }

    public int getStorageId() {
        return this.storageId;
    }

    public int getAssociationType() {
        return this.associationType;
    }

    public int getParentHandle() {
        return this.parentHandle;
    }

    /**
     * True only when the last parse saw the size 0xFFFFFFFF.
     */
    public boolean isDataPresent() {
        return this.hasOffset;
    }

}
