package ftp;

import com.belvelia.sage.backend.data.repositories.ftp.FtpConnectionRepository;

/** Progress and errors of an FTP connect or upload, in the repository's terms. */
public interface FtpConnectionListener {
    void onProgress(FtpConnectionRepository.Progress progress);

    void onError(FtpConnectionRepository.ErrorCode errorCode);
}
