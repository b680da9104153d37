package app.backend;

/**
 * Holds only the given FtpImageUploader; it has no behaviour of its own.
 */
public final class HolderWrapperTwo {
    public final FtpImageUploader holder;

    public HolderWrapperTwo(FtpImageUploader ftpImageUploader) {
        this.holder = ftpImageUploader;
    }
}
