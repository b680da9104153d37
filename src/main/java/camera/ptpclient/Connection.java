/*
 * Subclasses supply sending, disconnecting and request serialization. This class keeps the
 * registered listeners, the session id, the open flag and the counter from which transaction ids
 * are taken.
 */
package camera.ptpclient;

/**
 * コマンド/Event通信など、一本のPTPコネクションを表す。<br>
 * IPのCommand/Data接続やBluetoothなど、複数のPTPコネクションの形態が存在しうる。
 */
public abstract class Connection {

    /**
     * リスナーにより、Blockingに処理をするAction。
     * {@link #runWithListener(PtpListener, Action)} 参照
     */
    public interface Action {
        void call();
    }

    private final EventDispatcher listeners = new EventDispatcher();
    private long transactionCounter = 0;
    private int sessionId = 0;
    private boolean open = false;

    public abstract void disconnect();

    public abstract boolean sendPacket(
            byte[] payload);

    public abstract RequestSerializer getCommandBuilder();

    public abstract boolean sendEvent(
            byte[] payload);

    public final void addListener(PtpListener listener) {
        listeners.addListener(listener);
    }

    public final void removeListener(PtpListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * The listener is registered only while the action runs. The action runs on the calling thread
     * and blocks it, and the listener is removed once the action returns.
     */
    public final void runWithListener(PtpListener listener, Action action) {
        addListener(listener);
        action.call();
        removeListener(listener);
    }

    public EventDispatcher getListeners() {
        return listeners;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public synchronized void setOpen(boolean open) {
        this.open = open;
    }

    public synchronized boolean getOpen() {
        return open;
    }

    /**
     * Returns 0 while the session id is 0, without advancing the counter. Otherwise ids run 1, 2,
     * 3 up to 0xFFFFFFFE; the next increment reaches 0xFFFFFFFF and is reset, so the id after that
     * is 1. Casting the long to int turns ids from 0x80000000 upward into negative ints with the
     * same bits.
     */
    public int nextTransactionId() {
        if (getSessionId() == 0) {
            return 0;
        }

        transactionCounter += 1;
        // 0 and 0xFFFFFFFF are skipped; the counter restarts at 1.
        if (transactionCounter == 0) {
            transactionCounter = 1;
        } else if (transactionCounter == 0xFFFFFFFFL) {
            transactionCounter = 1;
        }

        return (int) transactionCounter;
    }
}
