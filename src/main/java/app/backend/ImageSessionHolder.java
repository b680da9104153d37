/*
 * Wraps one ResourceHolder2 reference, fixed at construction.
 */
package app.backend;

public final class ImageSessionHolder {
    public final ResourceHolder2 session;

    public ImageSessionHolder(ResourceHolder2 session) {
        this.session = session;
    }
}
