package results;

/**
 * There is no connection to run the action on, or it could not be made.
 */
public final class CommunicationFailedResult implements ActionResult {
    public static final CommunicationFailedResult INSTANCE = new CommunicationFailedResult();
    public static final CommunicationFailedResult COMMUNICATION_FAILED = INSTANCE;
    public static final CommunicationFailedResult UNINITIALIZED = INSTANCE;

    private CommunicationFailedResult() {
    }
}
