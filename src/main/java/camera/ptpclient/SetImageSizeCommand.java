/*
 * Sends operation 0x5003 with the size string, encoded by PtpStringWriter, as its parameter bytes.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Writes the image size property, a PTP string such as "6000x4000".
 */
public class SetImageSizeCommand extends AbstractOperationCommand {
    private final String value;

    public SetImageSizeCommand(Connection connection, String value) {
        super(connection);
        this.value = value;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0x5003;
    }

    @Override
    public byte[] getParams() {
        // The allocation is one byte plus two per character, with room for one extra character, so
        // "6000x4000" (nine characters) gets 1 + 2 × 10 = 21 bytes.
        ByteBuffer bb = ByteBuffer.allocate(1 + 2 * (value.length() + 1)).order(ByteOrder.LITTLE_ENDIAN);
        PtpStringWriter.writeString(value, bb);
        // The array is cut at the position the writer reached, so any unused tail of the
        // allocation is not sent.
        return Arrays.copyOf(bb.array(), bb.position());
    }
}
