package app.ui;

/**
 * Base of IndexedCharValue, written from its one call super(int, char): it keeps the index and the
 * character.
 */
public class CameraMenuViewHolder {
    public final int index;
    public final char value;

    public CameraMenuViewHolder(int index, char value) {
        this.index = index;
        this.value = value;
    }
}
