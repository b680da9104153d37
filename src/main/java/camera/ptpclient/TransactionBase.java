/*
 * Drives one request/response exchange on a Connection and blocks the caller until it ends. call
 * resets the per-call state, registers this object as a listener, builds the request from the
 * subclass, serializes and sends it, then waits on a one-shot latch. Listener callbacks release
 * the latch. A response whose transaction id matches goes to handleResponse, where the subclasses
 * here set success, while disconnects and timeouts only set a response code. The state field
 * records how far the exchange got, so processState can decide whether cancel packets must be
 * sent.
 */
package camera.ptpclient;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class TransactionBase implements ResponseListener {
    private static final String tag = "V3";

    /**
     * Default wait for a response: 180000 ms, or three minutes. Subclasses can change it by
     * overriding getTimeoutMs.
     */
    private static final Long timeoutMs = 180000L;

    /**
     * Released once per call by a callback, then replaced in resetForCall after it has reached
     * zero, so the same transaction object can be called again.
     */
    private CountDownLatch responseLatch = new CountDownLatch(1);
    private int transactionId = 0;
    private short operationCode = 0;
    private boolean success = false;
    /**
     * Starts each call as 0x2000. It is overwritten by the received response code or by a local
     * negative code: -4093, -4094 or -4095.
     */
    private short responseCode = 0x2000;

    //キャンセル対応用
    private TransactionState state = TransactionState.BEFORE_SEND;

    private final Connection connection;

    public TransactionBase(Connection connection) {
        this.connection = connection;
    }

    public static void executeTransaction(TransactionBase transaction) {
        transaction.sendRequest();
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns true only if a handler set success during this call. The listener is registered just
     * for the send and the wait. Success is read under this object's monitor, which
     * GetDeviceInfoTransaction also holds while parsing.
     */
    @Override
    public Boolean call() {
        resetForCall();
        final ResponseListener thisObject = this;
        connection.runWithListener(thisObject, new Connection.Action() {
            @Override
            public void call() {
                executeTransaction(TransactionBase.this);
            }
        });
        synchronized (this) {
            return success;
        }
    }

    /**
     * Sends the packets in order and stops at the first failure, leaving the rest unsent. The
     * failure code is -4094 if the connection still reports open and -4095 if it does not.
     */
    private boolean sendPackets(List<byte[]> packets) {
        state = TransactionState.SEND;
        for (byte[] packet : packets) {
            if (!connection.sendPacket(packet)) {
                if (connection.getOpen()) {
                    responseCode = -4094;
                } else {
                    responseCode = -4095;
                }
                setSuccess(false);
                state = TransactionState.BEFORE_SEND;
                return false;
            }
        }
        return true;
    }

    /**
     * Each of these builds a TransactionRequest for the current transactionId and serializes it
     * with that connection's builder; they differ only in the parameter type.
     */
    private List<byte[]> getIpCancelPackets(PtpSocketSession session) {
        PtpLog.debug(tag, String.format("Cancel the next TransactionID=0x%08X", transactionId));
        TransactionRequest cancelRequest = new TransactionRequest(transactionId);
        return session.getCommandBuilder().serialize(cancelRequest);
    }

    private List<byte[]> getBtCancelPackets(BluetoothPtpConnection connection) {
        PtpLog.debug(tag, String.format("Cancel the next TransactionID=0x%08X", transactionId));
        TransactionRequest cancelRequest = new TransactionRequest(transactionId);
        return connection.getCommandBuilder().serialize(cancelRequest);
    }

    private List<byte[]> getUsbCancelPackets(UsbPtpDevice connection) {
        PtpLog.debug(tag, String.format("Cancel the next TransactionID=0x%08X", transactionId));
        TransactionRequest cancelRequest = new TransactionRequest(transactionId);
        return connection.getCommandBuilder().serialize(cancelRequest);
    }

    /**
     * After the type-specific handler runs, the latch is released for every result type, including
     * one that matches none of the three branches.
     */
    public void dispatchResult(TransactionResult result) {
        if (result instanceof ErrorResult) {
            handleErrorResponse((ErrorResult) result);
        } else if (result instanceof IncompleteTransferResult) {
            handleIncompleteTransfer((IncompleteTransferResult) result);
        } else if (result instanceof DataMismatch) {
            handleTransactionJump((DataMismatch) result);
        }
        responseLatch.countDown();
    }

    public void handleErrorResponse(ErrorResult errorResponse) {
        PtpLog.debug(tag, String.format("analyze error response (transactionId = 0x%08X)",
                errorResponse.getTransactionId()));
    }

    public void handleIncompleteTransfer(
            IncompleteTransferResult incompleteTransferResponse) {
        PtpLog.debug(tag, String.format("incomplete transfer response (transactionId = 0x%08X)",
                incompleteTransferResponse.getTransactionId()));
        responseCode = -4093;
    }

    public void handleTransactionJump(
            DataMismatch transactionJumpErrorResponse) {
        PtpLog.debug(tag, String.format("transaction jump error response (before:0x%08X after:0x%08X)",
                transactionJumpErrorResponse.getBeforeTransactionId(),
                transactionJumpErrorResponse.getAfterTransactionId()));
    }

    public abstract PtpCommand createRequest();

    public abstract void handleResponse(PtpResponse ptpCommandResponse);

    /**
     * The latch is replaced only after it has been released, since a count of 1 means it is still
     * unused. state and operationCode are not reset here.
     */
    private void resetForCall() {
        if (responseLatch.getCount() < 1) {
            responseLatch = new CountDownLatch(1);
        }

        transactionId = 0;
        success = false;
        responseCode = 0x2000;
    }

    /**
     * The id is taken from the request before sending because onReceive filters responses by it. A
     * request that is not a TransactionOperation leaves the id at 0 from the reset.
     */
    private void sendRequest() {
        PtpCommand request = createRequest();

        if (request instanceof TransactionOperation) {
            TransactionOperation transaction = (TransactionOperation) request;
            transactionId = transaction.getTransactionId();
            operationCode = transaction.getOperationCode();
        }

        List<byte[]> payloads = connection.getCommandBuilder().serialize(request);
        // An empty serialization sends nothing and skips the wait, so call returns false.
        if (payloads.size() > 0) {
            if (sendPackets(payloads)) {
                state = TransactionState.SEND_END;
                awaitResponse();
            } else {
                state = TransactionState.BEFORE_SEND;
                PtpLog.debug(tag, "command send failed");
                if (connection instanceof PtpSocketSession) {
                    PtpSocketSession connection = (PtpSocketSession) this.connection;
                    connection.pauseData();
                }
            }
        }
    }

    /**
     * Sends the cancel request for the current transaction id over the channels of the connection
     * type. An IP session sends every packet through sendPacket and then again through sendEvent;
     * Bluetooth uses only sendEvent and USB only sendPacket. Returns false on the first failed
     * packet or on an unsupported type, and true when there was nothing to send.
     */
    private boolean sendCancelPackets() {
        if (connection instanceof PtpSocketSession) {
            List<byte[]> cancelPackets = getIpCancelPackets((PtpSocketSession) connection);
            if (cancelPackets.size() > 0) {
                for (byte[] packet : cancelPackets) {
                    if (!connection.sendPacket(packet)) {
                        PtpLog.error(tag, "Failed send for IP");
                        return false;
                    }
                }
                for (byte[] packet : cancelPackets) {
                    if (!connection.sendEvent(packet)) {
                        PtpLog.error(tag, "Failed sendEvent for IP");
                        return false;
                    }
                }
            }
        } else if (connection instanceof BluetoothPtpConnection) {
            List<byte[]> cancelPackets = getBtCancelPackets((BluetoothPtpConnection) connection);
            if (cancelPackets.size() > 0) {
                for (byte[] packet : cancelPackets) {
                    if (!connection.sendEvent(packet)) {
                        PtpLog.error(tag, "Failed sendEvent for BT");
                        return false;
                    }
                }
            }
        } else if (connection instanceof UsbPtpDevice) {
            List<byte[]> cancelPackets = getUsbCancelPackets((UsbPtpDevice) connection);
            if (cancelPackets.size() > 0) {
                for (byte[] packet : cancelPackets) {
                    if (!connection.sendPacket(packet)) {
                        PtpLog.error(tag, "Failed sendEvent for USB");
                        return false;
                    }
                }
            }
        } else {
            PtpLog.debug(tag, "Unsupported connection.");
            return false;
        }
        return true;
    }

    private void awaitResponse() {
        try {
            // On timeout, the code is -4094 or -4095 depending on whether the connection is still
            // open. An interruption resets the state, clears success and keeps the interrupt flag.
            if (!responseLatch.await(getTimeoutMs(), TimeUnit.MILLISECONDS)) {
                PtpLog.debug(tag, "receive timeout error");
                if (connection.getOpen()) {
                    responseCode = -4094;
                } else {
                    responseCode = -4095;
                }
                // On the send-failure path an IP session gets pauseData; on a timeout it gets
                // pauseDataSocket instead.
                if (connection instanceof PtpSocketSession) {
                    PtpSocketSession connection = (PtpSocketSession) this.connection;
                    connection.pauseDataSocket();
                }
                state = TransactionState.BEFORE_SEND;
                setSuccess(false);
            }
        } catch (InterruptedException e) {
            state = TransactionState.BEFORE_SEND;
            setSuccess(false);
            Thread.currentThread().interrupt();
            PtpLog.debug(tag, "await interrupt", e);
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public short getResponseCode() {
        return responseCode;
    }

    //キャンセル管理用
    public boolean processState() {
        switch (state) {
            case BEFORE_SEND:
                return true;
            case SEND:
                return sendCancelPackets();
            case SEND_END:
                return sendCancelPackets();
            case RECEPTION:
            case CANCEL:
            default:
                return false;
        }
    }

    @Override
    public void onDisconnect() {
        // Uses the same code as a send failure or timeout on a closed connection. The latch is
        // released so the waiting call returns without success being set here.
        responseCode = -4095;
        responseLatch.countDown();
    }

    @Override
    public void onReceive(PtpEvent ptpEvent) {
        // Ignored events return before the latch is touched, so they do not end the wait.
        if (ptpEvent instanceof IgnoredEvent) {
            return;
        } else if (ptpEvent instanceof PtpResponse) {
            PtpResponse ptpCommandResponse = (PtpResponse) ptpEvent;
            PtpLog.debug(tag, "onReceive operationCode = " + operationCode
                    + " transactionId = " + transactionId
                    + " commandResponse.getTransactionId() = " + ptpCommandResponse.getTransactionId());
            // A response for another transaction is dropped without releasing the latch, so the
            // wait goes on.
            if (ptpCommandResponse.getTransactionId() != transactionId) {
                return;
            }

            responseCode = ptpCommandResponse.getResponseCode();
            handleResponse(ptpCommandResponse);
            // After this the state is RECEPTION, so a later processState call no longer sends
            // cancel packets.
            state = TransactionState.RECEPTION;
        } else if (ptpEvent instanceof TransactionResult) {
            // dispatchResult already releases the latch, so the countDown below has no further
            // effect on a latch that is already at zero.
            state = TransactionState.BEFORE_SEND;
            dispatchResult((TransactionResult) ptpEvent);
        }
        // Any other event type also reaches this point and ends the wait without setting a
        // response code.
        responseLatch.countDown();
    }

    @Override
    public void onTimeout() {
        responseCode = -4094;
        responseLatch.countDown();
    }

    public enum TransactionState {
        BEFORE_SEND, SEND, SEND_END, RECEPTION, CANCEL
    }
}
