/*
 * Accumulates streamed file bytes and cuts them into fixed-size chunks for upload. Both methods
 * cast this to CameraCommandTask and use its request, context and callback, so the class only
 * works as part of that subclass. writeChunk runs for each received packet: it buffers the bytes,
 * adds them to the upload repository's downloaded size and uploads when a full chunk is ready.
 * finish runs once at the end to verify the whole file arrived, upload any leftover bytes and
 * close the buffer.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUploadUseCase;
import app.lanvoto.UploadFailure;
import app.lanvoto.UploadIdle;
import app.lanvoto.UploadResult;
import app.lanvoto.UploadSuccess;
import app.records.FileEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class LanvoToUploadStream {

    public static final Logger2 log = new Logger2(LanvoToUploadStream.class);

    // Bytes received from the camera that have not been uploaded yet.
    public ByteArrayOutputStream buffer;

    /**
     * Buffers the chunk and adds its length to the upload progress. Once the buffer holds
     * request.chunkSize bytes, exactly one chunk of that size is uploaded.
     */
    public final UploadResult writeChunk(int length, byte[] data, long packageSeq) {
        log.getClass();
        try {
            buffer.write(data, 0, length);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            log.getClass();
            return new UploadFailure(LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR);
        }

        CameraCommandTask outer = (CameraCommandTask) this;
        // Cancellation is checked after buffering. It returns UploadIdle without updating progress
        // or uploading.
        if (outer.context.isCancelled()) {
            LanvoToUploader.LOG.getClass();
            return new UploadIdle();
        }

        long timestamp = outer.callback.timestamp;
        long written = length;
        // Progress is read and rewritten as the stored downloadedSize plus this packet's length,
        // e.g. 4096 + 1024 stores 5120. The update is skipped when no summary exists for the
        // timestamp.
        LanvoToUploadSummary summary = outer.callback.payload.uploadRepository.uploadDao.findById(timestamp);
        if (summary != null) {
            outer.callback.payload.uploadRepository.onUpdatePixWidth(timestamp, summary.downloadedSize + written);
        }

        // This result is returned when the buffer has not yet reached chunkSize.
        UploadResult finalArg = new UploadSuccess(null);

        int chunkSize = outer.request.chunkSize;
        if (outer.buffer.size() >= chunkSize) {
            byte[] toUpload = outer.buffer.toByteArray();
            outer.buffer.reset();

            // Keep everything beyond one chunk for the next upload.
            byte[] remainder = Arrays.copyOfRange(toUpload, chunkSize, toUpload.length);
            try {
                outer.buffer.write(remainder, 0, remainder.length);
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                log.getClass();
            }

            UploadResult chunkResult =
                    LanvoToUploader.buildChunkResult(
                            Arrays.copyOfRange(toUpload, 0, chunkSize),
                            packageSeq, outer.buffer.size(), outer.request);

            // If building the chunk fails, that result is returned without an upload attempt.
            if (!chunkResult.hasData()) {
                return chunkResult;
            }
            FileEntry file = (FileEntry) ((UploadSuccess) chunkResult).value;
            finalArg = outer.context.upload(file, outer.callback);
        }
        return finalArg;
    }

    /**
     * Completeness is checked only when transferResult has data. A failed transfer result is
     * returned unchanged, but the buffer is still closed.
     */
    public final UploadResult finish(long packageSeq, UploadResult transferResult) {
        log.getClass();
        CameraCommandTask outer = (CameraCommandTask) this;

        UploadResult result = transferResult;

        if (transferResult.hasData()) {
            UploadRequests.StreamRequest request = outer.request;
            // If request.startOffset plus packageSeq falls short of request.fileSize, the transfer is
            // treated as incomplete: skipped if cancelled, otherwise a camera error.
            if (request.startOffset + packageSeq >= request.fileSize) {
                // Leftover bytes go out as a final chunk with 0 as the buffered-size argument. An
                // empty buffer keeps transferResult as the result.
                if (outer.buffer.size() > 0) {
                    UploadResult chunkResult =
                            LanvoToUploader.buildChunkResult(
                                    outer.buffer.toByteArray(), packageSeq, 0L, outer.request);
                    result = chunkResult;
                    if (chunkResult.hasData()) {
                        FileEntry file = (FileEntry) ((UploadSuccess) chunkResult).value;
                        result = outer.context.upload(file, outer.callback);
                    }
                }
            } else {
                LanvoToUploader.LOG.getClass();
                if (outer.context.isCancelled()) {
                    result = new UploadIdle();
                } else {
                    result = new UploadFailure(LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR);
                }
            }
        }

        try {
            // The buffer is closed on every path, including cancellation and failure.
            buffer.close();
        } catch (IOException e) {
            log.getClass();
        }
        return result;
    }
}
