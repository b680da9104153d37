/*
 * Downloads one camera object in chunks on a worker thread and streams each chunk to a
 * ReceiveImageCallback. It first reads the object's info to learn the total size. It then sends
 * DataFetchOperation requests at a growing offset until that size is reached, reporting through
 * onUpdate and finally onComplete. Every failure or interruption records a result on action with
 * setState and ends with onInterrupted on item. Timeouts and busy responses are retried in place,
 * so the same offset is requested again.
 */
package app.camera.actions;

import java.util.Locale;

import results.ActionErrorResult;
import results.CancelledOutcome;
import results.SuccessStatus;
import results.ThreadErrorResult;
import app.backend.ReceiveImageCallback;
import camera.ptpclient.BluetoothPtpConnection;
import camera.ptpclient.Connection;
import camera.ptpclient.DataFetchOperation;
import camera.ptpclient.PropertyListOperation;
import camera.ptpclient.PtpDataPacket;
import camera.ptpclient.PtpLog;
import camera.ptpclient.PtpSocketSession;
import camera.ptpclient.UsbPtpDevice;

public final class GetObjectActionThread extends Thread {
    /**
     * action supplies objectHandle and the command executor and receives every result state; item
     * is the object handed to the listener callbacks.
     */
    public final GetObjectAction action;

    public final GetObjectAction item;

    public final Connection session;

    public final ReceiveImageCallback listener;

    public GetObjectActionThread(GetObjectAction action, GetObjectAction item, Connection session, ReceiveImageCallback listener) {
        this.action = action;
        this.item = item;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void run() {
        super.run();
        PtpLog.info("GetObjectAction", "command thread start");

        // Checked before any command is sent, so a thread interrupted before it starts does no
        // camera I/O.
        if (isInterrupted()) {
            PtpLog.error("GetObjectAction", "command thread interrupted");
            action.setState(ThreadErrorResult.INTERRUPTED);
            listener.onInterrupted(item);
            return;
        }

        PtpDataPacket packet;
        PropertyListOperation command = new PropertyListOperation(session, action.objectHandle);
        // Only SUCCESS yields a packet; every other outcome sets the matching state and leaves
        // packet null.
        switch (action.connection.commandExecutor.execute(command)) {
        case SUCCESS:
            packet = command.getPropertyStore();
            break;
        case FAILED:
            packet = null;
            command.getResponseCode();
            synchronized (action) {
            }
            PtpLog.error("GetObjectAction", String.format("failed GetObjectInfo command (ResponseCode = 0x%04X)",
                    command.getResponseCode()));
            action.setState(ActionErrorResult.fromResponseCode(command.getResponseCode()));
            break;
        case INTERRUPTED:
            packet = null;
            PtpLog.error("GetObjectAction", "cancel GetObjectInfo command (interrupted)");
            action.setState(ThreadErrorResult.INTERRUPTED);
            break;
        default:
            packet = null;
            PtpLog.error("GetObjectAction", "thread error GetObjectInfo command");
            action.setState(CancelledOutcome.THREAD_ERROR);
            break;
        }

        if (packet == null) {
            listener.onInterrupted(item);
            return;
        }

        // The total byte count comes from the info packet and bounds the chunk loop below.
        final long dataSize = packet.getSize();
        if (isInterrupted()) {
            PtpLog.error("GetObjectAction", "command thread interrupted");
            action.setState(ThreadErrorResult.INTERRUPTED);
            listener.onInterrupted(item);
            return;
        }

        // timeoutCount is declared outside the loop and never reset, so at most five timeouts are
        // retried over the whole transfer, not per chunk.
        int timeoutCount;
        long offset;
        synchronized (action) {
            timeoutCount = 0;
            offset = 0;
        }

        do {
            int maximumSize;
            // Chunk limit per transport: 1 MiB (1048576 bytes) for Bluetooth and socket sessions,
            // 20 MiB (20971520) for USB, and zero for any other session.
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
            final int requestSize;
            // Asks for the remainder or the limit, whichever is smaller; the result fits in an int
            // because it never exceeds maximumSize. Example over Bluetooth with 2,500,000 bytes:
            // requests of 1048576, then 1048576, then 402848.
            if (length <= maximumSize) {
                requestSize = (length > 0) ? (int) length : 0;
            }
            else {
                requestSize = maximumSize;
            }

            final DataFetchOperation partialCommand = new DataFetchOperation(
                    session, action.objectHandle, offset, requestSize);

            final byte[] chunkData;
            switch (action.connection.commandExecutor.execute(partialCommand)) {
            case SUCCESS:
                chunkData = partialCommand.getData();
                break;
            case FAILED:
                chunkData = null;
                partialCommand.getResponseCode();
                synchronized (action) {
                }
                PtpLog.error("GetObjectAction", String.format("failed GetPartialObject command (ResponseCode = 0x%04X)",
                        partialCommand.getResponseCode()));
                action.setState(ActionErrorResult.fromResponseCode(partialCommand.getResponseCode()));
                break;
            case INTERRUPTED:
                chunkData = null;
                PtpLog.error("GetObjectAction", "cancel GetPartialObject command (interrupted)");
                action.setState(ThreadErrorResult.INTERRUPTED);
                break;
            default:
                chunkData = null;
                PtpLog.error("GetObjectAction", "thread error GetPartialObject command");
                action.setState(CancelledOutcome.THREAD_ERROR);
                break;
            }

            if (chunkData == null) {
                if (action.getState() instanceof ActionErrorResult) {
                    final short responseCode = ((ActionErrorResult)action.getState()).responseCode;

                    // Counts 0 to 4 are retried, so the sixth timeout falls through and ends the
                    // download.
                    if (responseCode == (short)0xF002) {    // timeout
                        if (timeoutCount < 5) {             // within 5 times
                            PtpLog.error("GetObjectAction", String.format(Locale.getDefault(), "getObjectData timeout count:%d", timeoutCount));
                            ++timeoutCount;
                            // continue runs the loop body again with offset unchanged, so the same
                            // chunk is requested again.
                            continue;
                        }
                    }
                    else if (responseCode == (short)0x2019) {
                        try {
                            Thread.sleep(50);
                            continue;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                            listener.onInterrupted(item);
                            // If the pause is interrupted, the listener is told here and the loop
                            // ends.
                            break;
                        }
                    }
                }
                listener.onInterrupted(item);
                break;
            }

            // An empty chunk is not passed on; offset stays the same and the next pass repeats the
            // request.
            if (chunkData.length > 0) {
                listener.onUpdate(item, chunkData);
            }
            else {
                PtpLog.error("GetObjectAction", "received data is zero");
            }

            offset += chunkData.length;
            // A zero-sized object completes after its first (empty) request, since offset 0
            // already reaches dataSize.
            if (offset >= dataSize) {
                action.setState(SuccessStatus.SUCCESS);
                listener.onComplete(item);
                PtpLog.info("GetObjectAction", "command thread end");
                break;
            }

            // Interruption is checked between chunks, so a running request finishes before the
            // thread stops.
            if (isInterrupted()) {
                PtpLog.error("GetObjectAction", "command thread interrupted");
                action.setState(ThreadErrorResult.INTERRUPTED);
                listener.onInterrupted(item);
                break;
            }
        } while (true);
    }
}
