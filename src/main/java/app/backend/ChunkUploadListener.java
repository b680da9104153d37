/*
 * Forwards both outcomes of a chunk upload to one UploadErrorMapper, making one call per outcome
 * and keeping no state between calls.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;

/**
 * Bridges Frame.io chunk-upload results to UploadErrorMapper. Errors are translated by
 * LanvoToClient.toErrorCode, and success completes with null.
 */
public final class ChunkUploadListener implements LanvoToC2cApiInterface.IUploadChunkListener {
    public final LanvoToClient uploader;
    public final UploadErrorMapper callback;

    public ChunkUploadListener(LanvoToClient lanvoToClient, UploadErrorMapper uploadErrorMapper) {
        this.uploader = lanvoToClient;
        this.callback = uploadErrorMapper;
    }

    @Override
    public final void onError(BaseError baseError) {
        // The static LanvoToClient.toErrorCode translates the SDK error first, so the mapper only
        // ever receives the app's own error codes.
        callback.onError(LanvoToClient.toErrorCode(baseError));
    }

    @Override
    public final void onSuccess() {
        this.callback.onSuccess();
    }
}
