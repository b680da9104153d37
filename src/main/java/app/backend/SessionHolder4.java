/*
 * Pairs a DeviceSessionHolder3 with an AutoCaptureModeController in two final fields fixed at
 * construction; it has no methods of its own.
 */
package app.backend;

public final class SessionHolder4 {
    public static final TagLogger LOG = new TagLogger(SessionHolder4.class);
    public final DeviceSessionHolder3 repository;
    public final AutoCaptureModeController service;

    public SessionHolder4(DeviceSessionHolder3 deviceSessionHolder3, AutoCaptureModeController autoCaptureModeController) {
        this.repository = deviceSessionHolder3;
        this.service = autoCaptureModeController;
    }
}
