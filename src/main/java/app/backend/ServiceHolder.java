/*
 * Holds one ExposureMeteringModeGetAction, set at construction and never reassigned.
 */
package app.backend;

public final class ServiceHolder {

    public final ExposureMeteringModeGetAction service;

    public ServiceHolder(ExposureMeteringModeGetAction service) {
        this.service = service;
    }
}
