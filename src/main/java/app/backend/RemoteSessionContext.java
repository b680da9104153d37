/*
 * Bundles a SmartDeviceImageRepository and a DatabaseTransactionRunner, both fixed at
 * construction, with a logger tagged with this class.
 */
package app.backend;

public final class RemoteSessionContext {
    public static final TagLogger LOG = new TagLogger(RemoteSessionContext.class);

    public final SmartDeviceImageRepository sessionManager;
    public final DatabaseTransactionRunner settings;

    public RemoteSessionContext(final SmartDeviceImageRepository sessionManager,
                                final DatabaseTransactionRunner settings) {
        this.sessionManager = sessionManager;
        this.settings = settings;
    }
}
