/*
 * Holds two static lookup tables, one for FtpConnectionRepository.ErrorCode and one for
 * FtpConnectionRepository.Progress. Each turns a constant's ordinal into a case number starting at
 * 1, so a switch can branch on an int index. Both arrays are sized from their enum's constant
 * count at class load, and any slot left unfilled keeps 0, which matches no case.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;

public abstract class FtpConnectionSwitchMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode = new int[FtpConnectionRepository.ErrorCode.values().length];
    /**
     * The Progress table is declared without a value and is only allocated in the static block,
     * after the ErrorCode entries are written; it must be created before its own entries are set.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress;

    static {
        // Each write is wrapped separately, so a constant absent from the loaded enum raises
        // NoSuchFieldError only for its own entry. That entry is skipped while the rest are still
        // set. Error codes get 1 to 4, with COULD_NOT_CONNECTED first and CANCEL last.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.COULD_NOT_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.COULD_NOT_LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.CONNECTED_ANOTHER_SERVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$ErrorCode[FtpConnectionRepository.ErrorCode.CANCEL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress = new int[FtpConnectionRepository.Progress.values().length];
        // Progress stages get 1 to 7 in listing order, from SERVER_CONNECT_START to
        // SERVER_CONNECT_RETRY.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_CONNECT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_CONNECT_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_LOGIN_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_LOGOUT_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_DISCONNECT_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_DISCONNECT_END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$ftp$FtpConnectionRepository$Progress[FtpConnectionRepository.Progress.SERVER_CONNECT_RETRY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
