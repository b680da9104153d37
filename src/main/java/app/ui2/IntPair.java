package app.ui2;

/**
 * A point of the live view (x, y) as the live view info and its focus area hold it; kind is the
 * role the creator gives it (4 for the focus and zoom points and a focus area's start, 3 for the
 * area's end).
 */
public final class IntPair {
    public final int x;
    public final int y;
    public final int kind;

    public IntPair(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
