/*
 * Wraps one SetStillCaptureModeAction in a final field.
 */
package app.backend;

public final class CameraSessionHolder2 {

    public final SetStillCaptureModeAction session;

    public CameraSessionHolder2(SetStillCaptureModeAction session) {
        this.session = session;
    }
}
