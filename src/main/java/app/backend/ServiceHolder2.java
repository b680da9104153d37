/*
 * Keeps one PreCaptureBurstGetter2 reference in a public field, fixed at construction.
 */
package app.backend;

public final class ServiceHolder2 {
    public final PreCaptureBurstGetter2 service;

    public ServiceHolder2(PreCaptureBurstGetter2 preCaptureBurstGetter2) {
        this.service = preCaptureBurstGetter2;
    }
}
