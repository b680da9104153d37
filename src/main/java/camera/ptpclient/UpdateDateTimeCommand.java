/*
 * Formats a Calendar as a date-time string and sends it, written by PtpStringWriter, as the
 * parameter bytes of the date-time property write.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the camera's date and time property as a PTP DateTime string (YYYYMMDDThhmmss).
 */
public class UpdateDateTimeCommand extends AbstractOperationCommand {
    private final Calendar dateTime;

    public UpdateDateTimeCommand(Connection connection, Calendar dateTime) {
        super(connection);
        this.dateTime = dateTime;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) 0x5011;
    }

    @Override
    public byte[] getParams() {
        // Locale.US keeps the digits ASCII whatever the device locale is. Every field is
        // zero-padded, so a four-digit year gives 15 characters with a literal T after the date.
        String value = String.format(Locale.US, "%1$tY%1$tm%1$tdT%1$tH%1$tM%1$tS", dateTime);
        // Room for one byte plus two bytes per character and one extra character: 33 bytes for 15
        // characters.
        ByteBuffer bb = ByteBuffer.allocate(1 + 2 * (value.length() + 1)).order(ByteOrder.LITTLE_ENDIAN);
        PtpStringWriter.writeString(value, bb);
        // Trims the buffer to what PtpStringWriter actually wrote.
        return Arrays.copyOf(bb.array(), bb.position());
    }
}
