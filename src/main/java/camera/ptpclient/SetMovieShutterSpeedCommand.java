package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the movie shutter speed property: numerator in the high 16 bits, denominator in the low.
 */
public class SetMovieShutterSpeedCommand extends AbstractOperationCommand {
    private final int numerator;
    private final int denominator;

    public SetMovieShutterSpeedCommand(Connection connection, int numerator, int denominator) {
        super(connection);
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public short getOperationCodeValue() {
        return (short) -11864;
    }

    @Override
    public byte[] getParams() {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((numerator << 16) | (denominator & 0xFFFF)).array();
    }
}
