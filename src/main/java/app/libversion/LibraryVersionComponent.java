/*
 * Factory that takes a component container and builds a GalleryItemViewHolder from the container's
 * set of LibraryVersion values and a shared BoundedCache, creating that cache on first use.
 */
package app.libversion;

import java.util.Set;

import app.inject.ComponentContainer;
import app.inject.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    /**
     * Shared instance; create keeps no state of its own between calls.
     */
    public static final LibraryVersionComponent instance = new LibraryVersionComponent();

    @Override // app.inject.ComponentFactory
    public final Object create(ComponentContainer container) {
        BoundedCache boundedCache;
        Set libraryVersions = container.setOf(LibraryVersion.class);
        BoundedCache boundedCache2 = BoundedCache.instance;
        // The unlocked read handles the common case of an existing cache; the lock and second
        // check ensure only one thread creates the cache when several make the first call
        // together.
        if (boundedCache2 == null) {
            // Double-checked lazy creation of the shared instance
            synchronized (BoundedCache.class) {
                boundedCache = BoundedCache.instance;
                if (boundedCache == null) {
                    boundedCache = new BoundedCache(0);
                    BoundedCache.instance = boundedCache;
                }
            }
            boundedCache2 = boundedCache;
        }
        return new GalleryItemViewHolder(libraryVersions, boundedCache2);
    }
}
