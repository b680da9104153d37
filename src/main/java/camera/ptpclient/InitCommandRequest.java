package camera.ptpclient;

import java.util.UUID;

/**
 * Opens the command channel (PTP/IP Init Command Request): the host's GUID and name and the
 * protocol version.
 */
public class InitCommandRequest implements PtpCommand {
    private final UUID guid;
    private final String name;
    private final int version;

    public InitCommandRequest(UUID guid, String name, int version) {
        this.guid = guid;
        this.name = name;
        this.version = version;
    }

    public UUID getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
