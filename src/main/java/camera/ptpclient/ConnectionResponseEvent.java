package camera.ptpclient;

import java.util.UUID;

/**
 * The camera accepted the command channel (PTP/IP Init Command Ack): the connection number the
 * event channel must quote, and the camera's GUID, name and protocol version.
 */
public class ConnectionResponseEvent implements PtpEvent {
    private final int status;
    private final UUID responseId;
    private final String responseName;
    private final int responseCode;

    public ConnectionResponseEvent(int status, UUID responseId, String responseName, int responseCode) {
        this.status = status;
        this.responseId = responseId;
        this.responseName = responseName;
        this.responseCode = responseCode;
    }

    public int getStatus() {
        return status;
    }

    public UUID getResponseId() {
        return responseId;
    }

    public String getResponseName() {
        return responseName;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
