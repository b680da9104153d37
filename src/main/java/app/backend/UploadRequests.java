package app.backend;

import java.time.LocalDateTime;

/**
 * Requests handed to the cloud uploaders.
 */
public final class UploadRequests {

    /**
     * One asset to create: file name, MIME type, creation time, size in bytes and chunk size.
     */
    public static final class CreateAssetRequest {
        public final String name;
        public final String value;
        public final LocalDateTime time;
        public final long stamp;
        public final Integer count;

        public CreateAssetRequest(String name, String value, LocalDateTime time, long stamp, Integer count) {
            this.name = name;
            this.value = value;
            this.time = time;
            this.stamp = stamp;
            this.count = count;
        }
    }
}
