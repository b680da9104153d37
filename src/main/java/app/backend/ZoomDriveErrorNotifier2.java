/*
 * Reports zoom drive errors for a ZoomDriveTask. The repository error type is translated by
 * ZoomDriveTask.mapErrorCode and passed to the task's callback, and any exception from mapping or
 * delivery is ignored.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;

/**
 * Zoom駆動エラー通知
 */
public final class ZoomDriveErrorNotifier2 {
    /**
     * Zoom駆動タスク
     */
    public final ZoomDriveTask owner;

    /**
     * コンストラクタ
     */
    public ZoomDriveErrorNotifier2(ZoomDriveTask owner) {
        this.owner = owner;
    }

    /**
     * Zoom駆動エラー通知
     * @param errorType エラータイプ
     */
    public final void reportZoomDriveError(final ZZoomDriveRepository.ErrorType errorType){
        try {
            owner.callback.onZoomDriveError(ZoomDriveTask.mapErrorCode(errorType));
        } catch (final Exception ignore) {
            // 通知失敗は無視する
        }
    }
}
