/*
 * Keeps one image repository reference in a final field set at construction.
 */
package app.backend;

public final class ProviderHolder2 {
    public final CameraImageRepositoryImpl provider;

    public ProviderHolder2(final CameraImageRepositoryImpl provider) {
        this.provider = provider;
    }
}
