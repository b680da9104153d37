package app.backend;

/**
 * Pairs a {@link LanvoToCyclicUploader} with a {@link Long} value.
 */
public final class TimestampedPayload {

    /**
     * The payload.
     */
    public final LanvoToCyclicUploader payload;

    /**
     * The value attached to {@link #payload}.
     */
    public final Long timestamp;

    /**
     * Simple constructor.
     *
     * @param payload   The payload.
     * @param timestamp The attached value.
     */
    public TimestampedPayload(LanvoToCyclicUploader payload, Long timestamp) {
        // The timestamp is a boxed Long and may be null; both fields stay fixed after
        // construction.
        this.payload = payload;
        this.timestamp = timestamp;
    }

}
