package app.backend;

/**
 * How a camera file is cut for the cloud upload.
 */
public final class Chunking {
    /** The smallest part a multi-part upload takes, and the size of every part but the last. */
    public static final int PART_SIZE = 5 * 1024 * 1024;

    /** The most parts one asset is cut into. */
    public static final int MAX_PARTS = 10_000;

    /**
     * The chunk size of one file: first is the size the asset is created with (null for a file that
     * goes up whole, in one part), second the size the camera stream is cut at.
     */
    public static final class IntPair {
        public final Integer first;
        public final int second;

        public IntPair(long fileSize) {
            int chunkSize = (int) Math.max(PART_SIZE, (fileSize + MAX_PARTS - 1) / MAX_PARTS);
            this.first = fileSize > chunkSize ? chunkSize : null;
            this.second = chunkSize;
        }
    }
}
