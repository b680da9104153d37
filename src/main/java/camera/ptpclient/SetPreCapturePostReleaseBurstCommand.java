/*
 * Sends the post-release time as one data byte, with 118822 as the data operation's parameter.
 */
package camera.ptpclient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the pre-release capture time after the release.
 */
public class SetPreCapturePostReleaseBurstCommand extends AbstractDataOperation {
    private final byte value;

    public SetPreCapturePostReleaseBurstCommand(Connection connection, byte value) {
        super(connection);
        this.value = value;
    }

    @Override
    public int getParam() {
        // This number is the only difference from SetPreCapturePreReleaseBurstCommand, which
        // returns 118821.
        return 118822;
    }

    @Override
    public byte[] getData() {
        return ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN).put(this.value).array();
    }
}
