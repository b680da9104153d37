/*
 * Holds one ServiceBundle, fixed at construction, for code that needs it.
 */
package app.backend;

public final class ServiceHolder4 {
    public final ServiceBundle service;

    public ServiceHolder4(ServiceBundle serviceBundle) {
        this.service = serviceBundle;
    }
}
