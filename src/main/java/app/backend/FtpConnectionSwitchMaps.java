/*
 * Holds two int arrays indexed by enum ordinal, one for FTP connection error codes and one for
 * upload progress states. The static initializer fills them once when the class loads. A switch
 * can then read array[value.ordinal()] and get a fixed case number that does not depend on the
 * enum's declaration order. Slots for constants that are not listed stay 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;
import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;

// Ordinal lookup tables for switches over FTP connection error codes and progress states.
public abstract class FtpConnectionSwitchMaps {
    /**
     * Sized to ErrorCode.values().length, so every ErrorCode ordinal has a slot; the seven listed
     * constants get case numbers 1 to 7.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode = new int[FtpConnectionRepository.ErrorCode.values().length];
    /**
     * Declared without an initializer and assigned inside the static block, after all ErrorCode
     * slots are filled.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress;

    static {
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError that is swallowed, leaving only that slot at 0 while the rest still
        // load.
        try {
            // For example, if COULD_NOT_UPLOAD has ordinal 4, then slot 4 holds 1, and a switch
            // reaches case 1 for that constant.
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.COULD_NOT_UPLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.NOT_CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.NOT_FOUND_INPUT_FILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.ALREADY_EXISTS_FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.SERVER_FILE_CHECK_FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.SERVER_DIRECTORY_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Created here instead of at the declaration, so its length follows Progress.values() at
        // class load; its six listed states get numbers 1 to 6.
        $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress = new int[FtpConnectionRepository.Progress.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.UPLOAD_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.UPLOAD_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.DIRECTORY_CHECK_RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.DIRECTORY_CHECK_RETRY_OK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.UPLOAD_RETRY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.UPLOAD_RETRY_OK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
