package camera.ptpclient;

/**
 * One live view reading (LiveViewInfoConverter's level, ratio and scale) as the camera sends it,
 * an int, handed on as a double; -1, which means absent, never reaches it.
 */
public final class AlbumLaunchCoroutine {
    private final int rawValue;

    public AlbumLaunchCoroutine(int rawValue) {
        this.rawValue = rawValue;
    }

    public double getValue() {
        return rawValue;
    }
}
