/*
 * Accepts progress, completion and error callbacks and ignores each one, so it can be passed
 * wherever a listener is required and nothing should happen.
 */
package app.backend;

import com.belvelia.sage.backend.presentation.services.camera.listener.IStreamFileBytesListener;

/**
 * ファイルバイト転送の通知を受けるリスナー（処理なし）
 */
public final class StreamFileBytesListenerAdapter implements IStreamFileBytesListener {
    public void onUpdate(long l) {
    }

    public void onCompleted() {
    }

    public void onError(IStreamFileBytesListener.ErrorCode errorCode) {
    }
}
