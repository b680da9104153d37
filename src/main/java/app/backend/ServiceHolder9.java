/*
 * Holds one ServiceHolder8 reference, fixed at construction.
 */
package app.backend;

public final class ServiceHolder9 {
    public final ServiceHolder8 holder;

    public ServiceHolder9(ServiceHolder8 holder) {
        this.holder = holder;
    }
}
