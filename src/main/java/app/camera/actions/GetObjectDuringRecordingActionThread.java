/*
 * Downloads an object in chunks on a worker thread, starting from the offset stored on the action,
 * and streams each chunk to an ImageReceiveCallback2. It first asks the camera for the object size
 * with LongValueReadRequest. It then sends ExtendedDataFetchOperation requests, with the 64-bit
 * offset and length each split into 32-bit halves, until the size is reached. Response codes
 * 0xF002, 0x200F, 0x2019 and 0x201F are retried every second without limit, both for the size and
 * for each chunk. Any other failure or interruption sets a state on action and ends with
 * onInterrupted.
 */
package app.camera.actions;

import results.ActionErrorResult;
import results.ActionResult;
import results.CancelledOutcome;
import results.SuccessStatus;
import results.ThreadErrorResult;
import app.backend.ImageReceiveCallback2;
import camera.ptpclient.BluetoothPtpConnection;
import camera.ptpclient.Connection;
import camera.ptpclient.ExtendedDataFetchOperation;
import camera.ptpclient.LongValueReadRequest;
import camera.ptpclient.PtpLog;
import camera.ptpclient.PtpSocketSession;
import camera.ptpclient.UsbPtpDevice;

public final class GetObjectDuringRecordingActionThread extends Thread {
    /**
     * action supplies the handle, start offset and executor and receives every state; item is what
     * the listener callbacks receive.
     */
    public final GetObjectDuringRecordingAction action;

    public final GetObjectDuringRecordingAction item;

    public final Connection session;

    public final ImageReceiveCallback2 listener;

    public GetObjectDuringRecordingActionThread(
            GetObjectDuringRecordingAction action, GetObjectDuringRecordingAction item,
            Connection session,
            ImageReceiveCallback2 listener) {
        this.action = action;
        this.item = item;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void run() {
        super.run();
        PtpLog.info("GetObjectDuringRecordingAction", "command thread start");

        if (isInterrupted()) {
            PtpLog.error("GetObjectDuringRecordingAction", "command thread interrupted");
            action.setState(ThreadErrorResult.INTERRUPTED);
            listener.onInterrupted(item);
            return;
        }

        long dataSize;
        // Loops only to retry the size request; break leaves it once dataSize holds a real size.
        do {
            LongValueReadRequest command = new LongValueReadRequest(session, action.objectHandle);
            // There is no INTERRUPTED case here, so any result other than SUCCESS and FAILED sets
            // THREAD_ERROR; since that is not an ActionErrorResult, the thread then ends.
            switch (action.connection.commandExecutor.execute(command)) {
            case SUCCESS:
                dataSize = command.getValue();
                break;
            case FAILED:
                dataSize = -1;
                command.getResponseCode();
                synchronized (action) {
                }
                PtpLog.error("GetObjectDuringRecordingAction", String.format("failed command of GetObjectSizeCommand (ResponseCode = 0x%04X)",
                        command.getResponseCode()));
                action.setState(ActionErrorResult.fromResponseCode(command.getResponseCode()));
                break;
            default:
                dataSize = -1;
                PtpLog.error("GetObjectDuringRecordingAction", "thread error GetObjectSizeCommand command");
                action.setState(CancelledOutcome.THREAD_ERROR);
                break;
            }

            // -1 marks a failed request; a size read back as -1 would take this same path.
            if (dataSize == -1) {
                final ActionResult state = action.getState();
                if (state instanceof ActionErrorResult) {
                    final short responseCode = ((ActionErrorResult) state).responseCode;
                    if (responseCode == (short)0xF002 ||    // timeout
                        responseCode == (short)0x200F ||
                        responseCode == (short)0x2019 ||
                        responseCode == (short)0x201F
                            ) {
                        // Sleeping 1000 ms before continue gives the camera a second before the
                        // size is asked for again; an interrupt during the pause ends the thread.
                        try {
                            Thread.sleep(1000);
                            continue;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                            listener.onInterrupted(item);
                            return;
                        }
                    }
                }
                listener.onInterrupted(item);
                return;
            }
            break;
        } while (true);

        if (isInterrupted()) {
            PtpLog.error("GetObjectDuringRecordingAction", "command thread interrupted");
            action.setState(ThreadErrorResult.INTERRUPTED);
            listener.onInterrupted(item);
            return;
        }

        long offset;
        // Resumes from action.offset rather than zero, so bytes before it are neither requested
        // nor delivered; dataSize is still the full object size.
        synchronized (action) {
            offset = action.offset;
        }
        do {
            long maximumSize;
            // Same limits as the plain download: 1 MiB for Bluetooth and socket sessions, 20 MiB
            // for USB, zero otherwise.
            if (session instanceof BluetoothPtpConnection) {
                synchronized (action) {
                }
                maximumSize = 1048576;
            }
            else if (session instanceof PtpSocketSession) {
                synchronized (action) {
                }
                maximumSize = 1048576;
            }
            else if (session instanceof UsbPtpDevice) {
                synchronized (action) {
                    maximumSize = 20971520;
                }
            }
            else {
                maximumSize = 0;
            }
            final long length = dataSize - offset;
            final long requestSize;
            // requestSize stays a long and is bounded by maximumSize; with 3,000,000 bytes left
            // over USB, the whole remainder is asked for in one request.
            if (length <= maximumSize) {
                requestSize = (length > 0) ? length : 0;
            }
            else {
                requestSize = maximumSize;
            }

            // Each 64-bit value is passed as low and high 32-bit words; offset 5,000,000,000
            // becomes low 705032704 and high 1.
            final ExtendedDataFetchOperation command = new ExtendedDataFetchOperation(
                    session, action.objectHandle,
                    offset & 0x0FFFFFFFFL, (offset >>> 32) & 0xFFFFFFFFL,
                    requestSize & 0x0FFFFFFFFL, (requestSize >>> 32) & 0xFFFFFFFFL);

            byte[] chunkData;
            switch (action.connection.commandExecutor.execute(command)) {
            case SUCCESS:
                chunkData = command.getData();
                break;
            case FAILED:
                chunkData = null;
                command.getResponseCode();
                synchronized (action) {
                }
                PtpLog.error("GetObjectDuringRecordingAction", String.format("failed GetPartialObject command (ResponseCode = 0x%04X)",
                        command.getResponseCode()));
                action.setState(ActionErrorResult.fromResponseCode(command.getResponseCode()));
                break;
            case INTERRUPTED:
                chunkData = null;
                PtpLog.error("GetObjectDuringRecordingAction", "cancel GetPartialObject command (interrupted)");
                action.setState(ThreadErrorResult.INTERRUPTED);
                break;
            default:
                chunkData = null;
                PtpLog.error("GetObjectDuringRecordingAction", "thread error GetPartialObject command");
                action.setState(CancelledOutcome.THREAD_ERROR);
                break;
            }

            if (chunkData == null) {
                final ActionResult state = action.getState();
                if (state instanceof ActionErrorResult) {
                    final short responseCode = ((ActionErrorResult) state).responseCode;
                    // Same retryable codes as the size request; after the 1 s pause, continue asks
                    // for the same offset again.
                    if (responseCode == (short)0xF002 ||    // timeout
                        responseCode == (short)0x200F ||
                        responseCode == (short)0x2019 ||
                        responseCode == (short)0x201F
                            ) {
                        try {
                            Thread.sleep(1000);
                            continue;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                            listener.onInterrupted(item);
                            return;
                        }
                    }
                }
                listener.onInterrupted(item);
                return;
            }

            // An empty chunk is logged and skipped, leaving offset unchanged so the next pass
            // repeats the request.
            if (chunkData.length > 0) {
                listener.onUpdate(item, chunkData);
            }
            else {
                PtpLog.error("GetObjectDuringRecordingAction", "received data is zero");
            }

            offset += chunkData.length;
            // Completion is measured against the size read at the start; if offset begins at or
            // past dataSize, the first successful request ends the download.
            if (offset >= dataSize) {
                action.setState(SuccessStatus.SUCCESS);
                listener.onComplete(item);
                PtpLog.info("GetObjectDuringRecordingAction", "command thread end");
                break;
            }

            // Interruption is seen only between chunks, after any data already sent to the
            // listener.
            if (isInterrupted()) {
                PtpLog.error("GetObjectDuringRecordingAction", "command thread interrupted");
                action.setState(ThreadErrorResult.INTERRUPTED);
                listener.onInterrupted(item);
                break;
            }
        } while (true);
    }
}
