/*
 * Pairs an FtpUploader with an ImageTransferState; only the pending flag can change, and it starts
 * as false.
 */
package app.backend;

public final class ConnectionState {

    public final FtpUploader clientManager;

    public final ImageTransferState transferState;

    public boolean pending = false;

    public ConnectionState(FtpUploader clientManager,
                           ImageTransferState config) {
        this.clientManager = clientManager;
        this.transferState = config;
    }
}
