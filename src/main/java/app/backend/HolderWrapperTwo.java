package app.backend;

/**
 * Holds only the given FtpUploader; it has no behaviour of its own.
 */
public final class HolderWrapperTwo {
    public final FtpUploader holder;

    public HolderWrapperTwo(FtpUploader ftpImageUploader) {
        this.holder = ftpImageUploader;
    }
}
