/*
 * Parses a fixed little-endian record into fields. The record holds an 8-byte header, a code int,
 * a position byte, date and time ints, a 16-byte payload, a count, that many 8-byte object entries
 * and an 8-byte trailer. The getters then expose the parsed fields, as AutoTransferInfoParser uses
 * them, and they return only defaults until parse has run.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PtpContainer2 {
    private byte[] header = new byte[8];
    private int code = 0;
    private byte position = 0;
    private int datePart = 0;
    private int timePart = 0;
    private byte[] payload = new byte[16];
    private int entryCount = 0;
    private final List<ObjectEntry> entries = new ArrayList<>();
    private byte[] trailer = new byte[8];

    /**
     * Holds one object record: a handle, a format and a flags byte.
     */
    public static class ObjectEntry {
        private final int handle;
        private final short format;
        private final byte flags;

        public ObjectEntry(int handle, short format, byte flags) {
            this.handle = handle;
            this.format = format;
            this.flags = flags;
        }

        public short getFormat() {
            return this.format;
        }

        public byte getFlags() {
            return this.flags;
        }

        public int getHandle() {
            return this.handle;
        }
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public void parse(byte[] data) {
        // Reads strictly in order. The fixed part before the entries is 48 bytes, and the whole
        // record is 56 bytes plus 8 per entry, so two entries make 72 bytes. Too few bytes throw
        // BufferUnderflowException partway through, leaving the earlier fields set.
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buf.get(this.header);
        this.code = buf.getInt();
        this.position = buf.get();
        // The three bytes after the position are read and dropped so that the following ints line
        // up with the record.
        buf.get(new byte[3]);
        this.datePart = buf.getInt();
        this.timePart = buf.getInt();
        buf.get(this.payload);
        this.entryCount = buf.getInt();
        // The int after the count is read but not stored.
        buf.getInt();
        // The count comes from the data itself. Entries are appended to the list, and parse does
        // not clear it first.
        for (int i = 0; i < this.entryCount; i++) {
            int handle = buf.getInt();
            short format = buf.getShort();
            // The seventh byte of each entry is skipped, and the eighth byte is the flags.
            buf.get();
            byte flags = buf.get();
            this.entries.add(new ObjectEntry(handle, format, flags));
        }
        buf.get(this.trailer);
    }

    public List<ObjectEntry> getEntries() {
        // Callers get a read-only view, and entries added by a later parse show through it.
        return Collections.unmodifiableList(this.entries);
    }

    public int getCode() {
        return this.code;
    }

    public int getDatePart() {
        return this.datePart;
    }

    public int getTimePart() {
        return this.timePart;
    }

    public byte getPosition() {
        return this.position;
    }
}
