/*
 * Turns incoming packets into response, event and error objects. analyze routes each unpacked
 * packet by its code. A 12-byte container header is then parsed, and the result is either returned
 * at once or buffered in dataStream across several packets until a closing container arrives. The
 * expected byte count and transaction id are kept alongside the buffer, and dataIncomplete decides
 * whether the next packet is parsed as a new container or appended raw. Error, mismatch,
 * cancellation and completed-response paths all end by calling reset.
 */
package camera.ptpclient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public class CameraSessionContext {
    private static final String logTag = "q";
    /**
     * Initial capacity is 1048576 bytes (1 MiB). ByteArrayOutputStream grows past that when
     * needed, and reset keeps the allocated buffer for reuse.
     */
    private final ByteArrayOutputStream dataStream = new ByteArrayOutputStream(1048576);
    /**
     * Expected payload size, taken from the first data container. It is compared with
     * dataStream.size() when the closing container arrives.
     */
    private long dataBufferSize = 0;
    /**
     * Zero means no transfer is being tracked, so bufferDataChunk reports a mismatch only when a
     * non-zero stored id differs.
     */
    private int transactionId = 0;
    /**
     * While true, handleMessage appends following packets whole instead of parsing a container
     * header from them.
     */
    private boolean dataIncomplete = false;

    /**
     * Clears any partly buffered transfer first, then reads two 8-byte fields. A payload of 1 to
     * 15 bytes throws BufferUnderflowException, which analyze turns into an ErrorResult, and an
     * empty payload gives null.
     */
    private PtpEvent parseDataHeader(ActivityUiTask unpacked) {
        reset();
        byte[] payload = unpacked.getPayload();
        if (payload.length > 0) {
            ByteBuffer buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
            byte[] mantissa = new byte[8];
            buf.get(mantissa);
            byte[] exponent = new byte[8];
            buf.get(exponent);

            return new IndexedView(unpacked.getIndex(), mantissa, exponent);
        }
        return null;
    }

    private PtpEvent finishDataTransfer(ActivityUiTask receivedEvent, AutoCaptureModeTask receivedCommand) {
        // Remaining body bytes are read as 4-byte parameters, at most five; for example, 28 bytes
        // give 7 candidates but only 5 are read.
        int paramCount = receivedCommand.getDataLength() / 4;
        int[] params = new int[paramCount > 5 ? 5 : paramCount];
        for (int i = 0; i < params.length; i++) {
            int val = receivedCommand.getBuffer().getInt();
            params[i] = val;
        }

        // A closing container from another transaction discards the buffered data. dataBufferSize
        // and the stream are then both 0, so the size check passes and the response carries an
        // empty payload.
        if (this.transactionId != receivedCommand.getTransactionId()) {
            reset();
        }

        // データサイズ違いのためエラー
        if (dataBufferSize != dataStream.size()) {
            PtpLog.log(logTag, String.format(Locale.JAPAN, "dataBufferSize miss match [dataBufferSize : %d, dataBufferStream : %d", dataBufferSize, dataStream.size()));
            // The id is saved before reset clears it, so the ErrorResult names the transaction
            // that failed.
            int tmpTransactionId = transactionId;
            reset();
            return new ErrorResult(tmpTransactionId);
        }

        byte[] payload = dataStream.size() > 0
                ? dataStream.toByteArray() : new byte[0];

        PtpResponse group = new PtpResponse(
                receivedCommand.getCode(), receivedCommand.getTransactionId(), params, payload);
        reset();
        return group;
    }

    public PtpEvent analyze(ActivityUiTask unpacked) {
        // Only two codes are handled, and any other code returns null with state untouched.
        // Exceptions from short or malformed payloads, such as buffer underflow, become an
        // ErrorResult for the current transaction after a reset.
        short type = unpacked.getCode();
        try {
            if (type == -23902) {
                return parseDataHeader(unpacked);
            } else if (type == -23131) {
                return handleMessage(unpacked);
            }
        } catch (Exception e) {
            PtpLog.log(logTag, "analyze error", e);
            int tmpTransactionId = transactionId;
            reset();
            return new ErrorResult(tmpTransactionId);
        }
        return null;
    }

    private PtpEvent bufferDataChunk(ActivityUiTask receivedEvent, AutoCaptureModeTask receivedCommand) {
        PtpEvent holder = null;

        // トランザクションIDのミスマッチ
        if (this.transactionId != 0 && this.transactionId != receivedCommand.getTransactionId()) {
            // The earlier transfer is dropped and reported, but processing goes on, so this
            // container starts a new transfer and the mismatch is what gets returned.
            holder = new DataMismatch(this.transactionId, receivedCommand.getTransactionId());
            reset();
        }

        this.transactionId = receivedCommand.getTransactionId();

        // 分割データであるか検査
        if (receivedEvent.getPhase() != 1 && receivedEvent.getPhase() != 3) {
            this.dataIncomplete = true;
        }

        // Subtraction binds before the mask. The 12 matches the int, short, short and int header
        // read in dispatchPacket (4+2+2+4 bytes), and the mask keeps an unsigned 32-bit count; for
        // example, a total of 524 gives 512.
        this.dataBufferSize = receivedCommand.getTotalLength() - 12 & 0xFFFFFFFFL;
        ByteBuffer payload = receivedCommand.getBuffer();
        // Copies only the body bytes, from the buffer's current position, already past the header,
        // up to its limit.
        this.dataStream.write(payload.array(), payload.position(), payload.limit() - payload.position());
        return holder;
    }

    private PtpEvent parseParamResponse(ActivityUiTask receivedEvent, AutoCaptureModeTask receivedCommand) {
        int paramCount = receivedCommand.getDataLength() / 4;
        // Same parameter reading as finishDataTransfer, but capped at three values; a 20-byte body
        // still yields only 3.
        int[] params = new int[paramCount > 3 ? 3 : paramCount];
        for (int i = 0; i < params.length; i++) {
            int val = receivedCommand.getBuffer().getInt();
            params[i] = val;
        }
        return new RawEvent(receivedCommand.getCode(), params);
    }

    private void reset() {
        this.dataStream.reset();
        this.dataBufferSize = 0;
        this.transactionId = 0;
        this.dataIncomplete = false;
    }

    private PtpEvent appendDataChunk(ActivityUiTask unpacked) {
        PtpEvent output = null;
        // Phase 3 abandons the buffered transfer. The IncompleteTransferResult carries the current
        // id, and reset drops the data.
        if (unpacked.getPhase() == 3) {
            output = new IncompleteTransferResult(this.transactionId);
            reset();
        } else {
            // Phase 1 marks the last chunk, so the next packet is parsed as a new container again.
            // The whole payload is appended as raw data, with no header read from it.
            if (unpacked.getPhase() == 1) {
                this.dataIncomplete = false;
            }
            byte[] payload = unpacked.getPayload();
            this.dataStream.write(payload, 0, payload.length);
        }
        return output;
    }

    private PtpEvent dispatchPacket(ActivityUiTask unpacked) {
        byte[] payload = unpacked.getPayload();
        if (payload.length > 0) {
            ByteBuffer buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
            // Java evaluates the arguments left to right, so the four header fields are read in
            // order and buf is left at the body for the handlers.
            AutoCaptureModeTask receivedCommand = new AutoCaptureModeTask(buf.getInt(), buf.getShort(), buf.getShort(), buf.getInt(), buf);

            switch (receivedCommand.getContainerType()) {
                case 2:
                    return bufferDataChunk(unpacked, receivedCommand);
                case 3:
                    return finishDataTransfer(unpacked, receivedCommand);
                case 4:
                default:
                    // Type 4 and every unknown type share this branch; only type 4 is parsed, and
                    // the others give null.
                    if (receivedCommand.getContainerType() != 4) {
                        return null;
                    } else {
                        return parseParamResponse(unpacked, receivedCommand);
                    }
            }
        }

        return null;
    }

    private PtpEvent handleMessage(ActivityUiTask unpacked) {
        PtpEvent holder;

        // Type-2 packets are first checked for the special container below, which ends any
        // transfer before normal routing.
        if (unpacked.getType() == 2) {
            holder = checkReadySignal(unpacked);
            if (holder != null) {
                return holder;
            }
        }

        // A type-2, phase-1 packet is always parsed as a new container, even mid-transfer. Any
        // other packet is appended raw while dataIncomplete is set.
        if (unpacked.getType() != 2 || unpacked.getPhase() != 1) {
            if (!dataIncomplete) {
                holder = dispatchPacket(unpacked);
            } else {
                // データ2回目以降の送信を検査
                holder = appendDataChunk(unpacked);
            }
        } else {
            holder = dispatchPacket(unpacked);
        }

        return holder;
    }

    private PtpEvent checkReadySignal(ActivityUiTask unpacked) {
        byte[] payload = unpacked.getPayload();
        if (payload.length > 0) {
            ByteBuffer buf = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
            AutoCaptureModeTask receivedCommand = new AutoCaptureModeTask(buf.getInt(), buf.getShort(), buf.getShort(), buf.getInt(), buf);

            // Only a type-4 container with code 16385 matches. The result carries the id held
            // before reset clears it, and a non-match leaves state unchanged for handleMessage to
            // parse the packet again.
            if (receivedCommand.getContainerType() == 4 && receivedCommand.getCode() == 16385) {
                IncompleteTransferResult holder = new IncompleteTransferResult(transactionId);
                reset();
                return holder;
            }
        }
        return null;
    }
}
