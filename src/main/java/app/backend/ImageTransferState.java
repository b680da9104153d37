/*
 * Mutable holder for a readiness flag, which is false until set, and a connection config.
 */
package app.backend;

import app.device2.ConnectionConfig;

public final class ImageTransferState {

    public boolean ready = false;

    public ConnectionConfig connection;
}
