package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUploadUseCase;
import app.backend.StreamError;
import app.backend.StreamResult;
import app.backend.StreamSkipped;
import app.backend.StreamSuccess;
import app.records.FileEntry;
import uploads.UploadRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Both methods cast this to CameraCommandTask, so any other subclass fails with
 * ClassCastException.
 */
public abstract class LanvoToUploadStream {

    public static final Logger2 log = new Logger2(LanvoToUploadStream.class);

    // Bytes received from the camera that have not been uploaded yet.
    public ByteArrayOutputStream buffer;

    /**
     * Buffers the chunk and adds its length to the upload progress. Once the buffer holds
     * request.height bytes, exactly one chunk of that size is uploaded.
     */
    public final StreamResult writeChunk(int length, byte[] data, long packageSeq) {
        log.getClass();
        try {
            buffer.write(data, 0, length);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            log.getClass();
            return new StreamError(LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR);
        }

        CameraCommandTask outer = (CameraCommandTask) this;
        // This check runs after buffering, so a cancelled upload still leaves this chunk's bytes
        // in the buffer.
        if (outer.context.isCancelled()) {
            LanvoToUploader.LOGGER.getClass();
            return new StreamSkipped();
        }

        long timestamp = outer.callback.timestamp;
        long written = length;
        LanvoToUploadSummary summary = outer.callback.payload.progress.summaries.findSummary(timestamp);
        // Progress is updated only when a summary exists for this timestamp.
        if (summary != null) {
            outer.callback.payload.progress.updateUploadedSize(timestamp, summary.uploadedSize + written);
        }

        StreamResult finalArg = new StreamSuccess(null);

        // Example: with chunkSize 4 and 10 bytes buffered, bytes 0 to 3 are uploaded and bytes 4
        // to 9 stay buffered. Only one chunk goes out per call.
        int chunkSize = outer.request.height;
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

            // The size passed here is what remains buffered after this chunk was split off.
            StreamResult chunkResult =
                    LanvoToUploader.buildChunkResult(
                            Arrays.copyOfRange(toUpload, 0, chunkSize),
                            packageSeq, outer.buffer.size(), outer.request);

            if (!chunkResult.hasData()) {
                return chunkResult;
            }
            FileEntry file = (FileEntry) ((StreamSuccess) chunkResult).value;
            finalArg = outer.context.upload(file, outer.callback);
        }
        return finalArg;
    }

    /**
     * Flushes whatever is buffered as a final chunk once the transfer is complete, and closes the
     * buffer on every path.
     */
    public final StreamResult finish(long packageSeq, StreamResult transferResult) {
        log.getClass();
        CameraCommandTask outer = (CameraCommandTask) this;

        StreamResult result = transferResult;

        // A failed transfer result is returned unchanged, without flushing the buffer.
        if (transferResult.hasData()) {
            UploadRequest request = outer.request;
            // If request.length plus packageSeq falls short of request.offset, the transfer is
            // treated as incomplete: skipped if cancelled, otherwise a camera error.
            if (request.length + packageSeq >= request.offset) {
                // With nothing buffered, the transfer result itself is returned.
                if (outer.buffer.size() > 0) {
                    StreamResult chunkResult =
                            LanvoToUploader.buildChunkResult(
                                    outer.buffer.toByteArray(), packageSeq, 0L, outer.request);
                    result = chunkResult;
                    if (chunkResult.hasData()) {
                        FileEntry file = (FileEntry) ((StreamSuccess) chunkResult).value;
                        result = outer.context.upload(file, outer.callback);
                    }
                }
            } else {
                LanvoToUploader.LOGGER.getClass();
                if (outer.context.isCancelled()) {
                    result = new StreamSkipped();
                } else {
                    result = new StreamError(LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR);
                }
            }
        }

        try {
            buffer.close();
        } catch (IOException e) {
            log.getClass();
        }
        return result;
    }
}
