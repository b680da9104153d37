/*
 * Holds one download manager reference, fixed at construction.
 */
package app.device2;

public final class ServiceHolder {
    public final ImageDownloadManager service;

    public ServiceHolder(ImageDownloadManager service) {
        this.service = service;
    }
}
