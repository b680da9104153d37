package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the still shutter speed property (-12032, the code GET_SHUTTER_SPEED and
 * SET_SHUTTER_SPEED share): numerator in the high 16 bits, denominator in the low, as
 * SetMovieShutterSpeedCommand does for the movie property.
 */
public class SetShutterSpeedCommand extends AbstractOperationCommand {
    private final int numerator;
    private final int denominator;

    public SetShutterSpeedCommand(Connection connection, int numerator, int denominator) {
        super(connection);
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -12032;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((numerator << 16) | (denominator & 0xFFFF)).array();
    }
}
