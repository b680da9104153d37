package camera.ptpclient;

/**
 * The camera refused to initialise a channel (PTP/IP Init Fail); reason is its reason code.
 */
public class ReleaseCompleteEvent implements PtpEvent {
    private final int reason;

    public ReleaseCompleteEvent(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
