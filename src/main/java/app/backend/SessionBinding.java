package app.backend;

/**
 * Pairs a {@link SmartDeviceImageRepository} and a {@link DatabaseTransactionRunner}.
 */
public final class SessionBinding {

    /**
     * The session.
     */
    public final SmartDeviceImageRepository session;

    /**
     * The associated listener.
     */
    public final DatabaseTransactionRunner listener;

    /**
     * Constructor sets both instances.
     *
     * @param session  The session.
     * @param listener The associated listener.
     */
    public SessionBinding(SmartDeviceImageRepository session, DatabaseTransactionRunner listener) {
        // Both references are stored as given and may be null; the binding never changes after
        // construction.
        this.session = session;
        this.listener = listener;
    }

}
