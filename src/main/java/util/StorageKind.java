package util;

/**
 * Position (0-based) of a 1-based kind code, as its callers switch on it: the URI storage kinds of
 * storage.ImageStorageWriter (1 tree, 2 downloads, 3 file, 4 none), the command outcomes of the
 * live-view drive actions (1 done, 2 busy, 3 failed) and the camera download's type filter.
 */
public final class StorageKind {

    private StorageKind() {
    }

    public static int classify(int code) {
        return fromCode(code);
    }

    public static int fromCode(int code) {
        if (code == 0) {
            throw new IllegalArgumentException("no kind");
        }
        return code - 1;
    }
}
