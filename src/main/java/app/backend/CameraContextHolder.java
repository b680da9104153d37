/*
 * Holds a camera connection manager reference and a class-tagged logger; it has no behaviour of
 * its own.
 */
package app.backend;

public final class CameraContextHolder {

    public static final TagLogger log = new TagLogger(CameraContextHolder.class);

    public final CameraConnectionManager context;

    public CameraContextHolder(CameraConnectionManager context) {
        this.context = context;
    }

}
