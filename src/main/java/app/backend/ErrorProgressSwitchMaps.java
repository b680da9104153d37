/*
 * Fills two int arrays at class load, each indexed by an enum constant's ordinal: the error table
 * marks COULD_NOT_CONNECTED with 1, and the progress table marks SERVER_DISCONNECT_START,
 * SERVER_DISCONNECT_END and SERVER_LOGOUT_END with 1, 2 and 3. Every other ordinal stays 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;

// Ordinal lookup tables for switches over the FTP connection error and progress enums.
public abstract class ErrorProgressSwitchMaps {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode = new int[FtpConnectionRepository.ErrorCode.values().length];
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress;

    static {
        // Each store has its own try, so a constant absent from the enum at run time throws
        // NoSuchFieldError for that entry only and leaves its slot at 0.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.COULD_NOT_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Sized from Progress.values(), so its length always equals the number of Progress
        // constants.
        $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress = new int[FtpConnectionRepository.Progress.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_DISCONNECT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_DISCONNECT_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_LOGOUT_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
