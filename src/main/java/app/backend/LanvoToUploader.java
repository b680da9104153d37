package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUploadUseCase;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import app.lanvoto.UploadFailure;
import app.lanvoto.UploadIdle;
import app.lanvoto.UploadResult;
import app.lanvoto.UploadSuccess;
import app.records.FileEntry;
import kotlinx.coroutines.Job;

/**
 * Streams one camera file into its asset: the bytes read from the camera's pipe are cut into
 * chunks (CameraCommandTask) and each chunk is put to its upload URL, blocking until the cloud
 * answers. A chunk that went up moves the row's start offset past it.
 */
public final class LanvoToUploader {
    public static final TagLogger LOG = new TagLogger(LanvoToUploader.class);

    public final LanvoToClient client;
    public final Supplier cameraSupplier;
    public volatile boolean stopped;
    public volatile Job uploadJob;

    public LanvoToUploader(LanvoToClient client, Supplier cameraSupplier) {
        this.client = client;
        this.cameraSupplier = cameraSupplier;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final boolean isCancelled() {
        return stopped;
    }

    /**
     * Stops the running upload: the chunk in flight is cancelled and later chunks are skipped.
     * Returns whether an upload was running.
     */
    public final boolean cancel() {
        boolean running = !stopped;
        stopped = true;
        Job job = uploadJob;
        if (job != null) {
            job.cancel(null);
        }
        return running;
    }

    /**
     * Reads the pipe to its end, handing every read to the task, which uploads each full chunk; the
     * rest goes up when the transfer ends.
     */
    public final UploadResult upload(InputStream stream, CameraCommandTask task) {
        task.buffer = new ByteArrayOutputStream();
        byte[] data = new byte[64 * 1024];
        long packageSeq = 0;
        UploadResult result = new UploadSuccess(null);
        try {
            int length;
            while ((length = stream.read(data)) != -1) {
                packageSeq += length;
                result = task.writeChunk(length, data, packageSeq);
                if (!result.hasData()) {
                    break;
                }
            }
        } catch (IOException e) {
            LOG.getClass();
            result = isCancelled() ? new UploadIdle() : new UploadFailure(LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR);
        }
        return task.finish(packageSeq, result);
    }

    /**
     * The chunk that ends remaining bytes before packageSeq (bytes read since the stream began at
     * the request's start offset), with the upload URL of its place in the file.
     */
    public static UploadResult buildChunkResult(byte[] chunk, long packageSeq, long remaining, UploadRequests.StreamRequest request) {
        long start = request.startOffset + packageSeq - remaining - chunk.length;
        List urls = request.uploadUrls;
        int index = (int) (start / request.chunkSize);
        if (urls == null || index >= urls.size()) {
            LOG.getClass();
            return new UploadFailure(LanvoToUploadUseCase.ErrorCode.SYSTEM_ERROR);
        }
        return new UploadSuccess(new FileEntry((String) urls.get(index), chunk, request.mimeType, start, index == urls.size() - 1));
    }

    /**
     * Puts one chunk to its URL and waits for the answer; once it is stored, the row's start offset
     * (where a later attempt resumes) moves past the chunk.
     */
    public final UploadResult upload(FileEntry file, TimestampedPayload callback) {
        if (isCancelled()) {
            return new UploadIdle();
        }
        CompletableFuture future = new CompletableFuture();
        Job job = client.api.uploadChunk(file.name, file.data, file.tag, new ChunkUploadListener(client, new UploadErrorMapper(this, future)));
        uploadJob = job;
        if (isCancelled() && job != null) {
            job.cancel(null);
        }
        UploadResult result;
        try {
            result = (UploadResult) future.get();
        } catch (ExecutionException e) {
            result = new UploadFailure(LanvoToUploadUseCase.ErrorCode.SYSTEM_ERROR);
        } catch (InterruptedException | CancellationException e) {
            result = new UploadIdle();
        }
        if (result.hasData()) {
            callback.payload.uploadRepository.onUpdateTotalSize(callback.timestamp, file.timestamp + file.data.length);
        }
        return result;
    }

    public static void closeSink(ReceiveErrorStream sink) {
        try {
            sink.close();
        } catch (IOException e) {
            LOG.getClass();
        }
    }
}
