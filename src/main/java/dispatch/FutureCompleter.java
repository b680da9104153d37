package dispatch;

import android.util.Pair;

import app.callback2.ReceiveImageListener;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Completes future with the outcome of a camera image listing: (list, null) on success, (null,
 * error code) on failure, the pair StreamFileDataController.getMetaDataList's callers read. kind is
 * the role it was made for.
 */
public final class FutureCompleter implements ReceiveImageListener {
    public final int kind;
    public final CompletableFuture future;

    public FutureCompleter(int kind, CompletableFuture future) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void onCompletedImageAll(List list, Boolean isSuccess) {
        future.complete(new Pair(list, null));
    }

    @Override
    public void onError(CameraImageManagementRepository.ReceiveImageErrorCode errorCode) {
        future.complete(new Pair(null, errorCode));
    }
}
