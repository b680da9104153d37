package metadata;

/**
 * The 4-byte metadata value that precedes an object's date in the objects-metadata list.
 */
public class ImageMetadata {
    public final int value;

    public ImageMetadata(int value) {
        this.value = value;
    }
}
