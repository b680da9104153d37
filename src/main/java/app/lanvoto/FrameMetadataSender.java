package app.lanvoto;

/**
 * Sends the metadata of one camera image (its index and the summary id) to the LanvoTo upload.
 */
public interface FrameMetadataSender {

    void sendFrameMetadata(int tag, Long length);
}
