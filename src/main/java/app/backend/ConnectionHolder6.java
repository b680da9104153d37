/*
 * Wraps one CaptureAreaCropGetter in a final field that the constructor sets once.
 */
package app.backend;

public final class ConnectionHolder6 {
    public final CaptureAreaCropGetter delegate;

    public ConnectionHolder6(CaptureAreaCropGetter getter) {
        delegate = getter;
    }
}
