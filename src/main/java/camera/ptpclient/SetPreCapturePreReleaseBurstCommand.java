/*
 * Sends the pre-release buffering time as one data byte under parameter 118821; otherwise it
 * matches SetPreCapturePostReleaseBurstCommand.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the pre-release capture buffering time before the release.
 */
public class SetPreCapturePreReleaseBurstCommand extends AbstractDataOperation {
    private final byte value;

    public SetPreCapturePreReleaseBurstCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        return 118821;
    }

    @Override
    public byte[] getData() {
        // A single byte, so the little-endian order has no effect and the value goes out
        // unchanged, e.g. 5 as 05.
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
