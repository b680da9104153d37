package app.backend;

public final class ConnectionState {

    public final FtpImageUploader clientManager;

    public final ImageTransferState config;

    /**
     * Starts false for every new instance; only code outside this class changes it.
     */
    public boolean pending = false;

    public ConnectionState(FtpImageUploader clientManager,
                           ImageTransferState config) {
        this.clientManager = clientManager;
        this.config        = config;
    }
}
