/*
 * Owns a ResourceRegistry created with the holder and never replaced.
 */
package app.backend;

import support.ResourceRegistry;

public final class ResourceHolder2 {
    public final ResourceRegistry resources = new ResourceRegistry();
}
