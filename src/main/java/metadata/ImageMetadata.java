package metadata;

/**
 * The 4-byte metadata value that precedes an object's date in the objects-metadata list.
 */
public class ImageMetadata {
    public final int value;
    /** Set when the value is not zero: the object carries the flag that the import filters ask for. */
    public final boolean valid;

    public ImageMetadata(int value) {
        this.value = value;
        this.valid = value != 0;
    }
}
