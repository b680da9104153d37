package results;

/**
 * The action's own thread could not start, was already running or was interrupted.
 */
public enum ThreadErrorResult implements ActionResult {
    THREAD_ERROR,
    ALREADY_STARTED,
    INTERRUPTED;

    public static final ThreadErrorResult INSTANCE = THREAD_ERROR;
}
