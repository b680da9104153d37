/*
 * Holds one GetImageSizeTask in a final field set by the constructor.
 */
package app.backend;

public final class ServiceHolder5 {
    public final GetImageSizeTask service;

    public ServiceHolder5(GetImageSizeTask service) {
        this.service = service;
    }
}
