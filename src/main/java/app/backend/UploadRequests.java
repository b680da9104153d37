package app.backend;

import java.time.LocalDateTime;
import java.util.List;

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

    /**
     * One camera file to stream into its asset: object handle, chunk size, MIME type, file size,
     * the asset's upload URLs (one a chunk) and the offset the camera read starts at.
     */
    public static final class StreamRequest {
        public final int objectHandle;
        public final int chunkSize;
        public final String mimeType;
        public final long fileSize;
        public final List uploadUrls;
        public final long startOffset;

        public StreamRequest(int objectHandle, int chunkSize, String mimeType, long fileSize, List uploadUrls, long startOffset) {
            this.objectHandle = objectHandle;
            this.chunkSize = chunkSize;
            this.mimeType = mimeType;
            this.fileSize = fileSize;
            this.uploadUrls = uploadUrls;
            this.startOffset = startOffset;
        }
    }
}
