package app.camera.session;

import app.device2.CameraConnectionSettings;
import app.device2.FtpErrorEvent;

import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType;

/**
 * Receives the FTP uploader's events (through app.device2.CompositeHandler): upload start, edit
 * and end progress, server connect and disconnect, retries and their recovery, cancel, and errors.
 */
public interface FtpUploadListener {
    void onSizeChanged(int length, long max);

    void onProgress(int length, long currentKB);

    void onReset();

    void onItemAdded(CameraConnectionSettings param1);

    void onItemUpdated(CameraConnectionSettings param1);

    void onItemRemoved(CameraConnectionSettings param1);

    void onUploadQueued(int length, long max, FtpUploadType ftpUploadType, long currentKB);

    void onResult(FtpErrorEvent ftpErrorEvent, int errorCode);

    void onFinished();
}
