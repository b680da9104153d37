/*
 * Wraps one ServiceHolder6 reference in a final field set at construction.
 */
package app.backend;

public final class CameraServiceHolder3{
    public final ServiceHolder6 service;

    public CameraServiceHolder3(ServiceHolder6 service) {
        this.service = service;
    }
}
