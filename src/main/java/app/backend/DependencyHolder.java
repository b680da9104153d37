/*
 * Holds the IsoSettingFetcher given at construction and exposes it as fetcher.
 */
package app.backend;

public final class DependencyHolder {
    public final IsoSettingFetcher fetcher;

    public DependencyHolder(IsoSettingFetcher isoSettingFetcher) {
        this.fetcher = isoSettingFetcher;
    }
}
