package results;

/**
 * The command thread was interrupted or failed before the camera answered.
 */
public final class CancelledOutcome implements ActionResult {
    public static final CancelledOutcome INSTANCE = new CancelledOutcome();
    public static final CancelledOutcome CANCELLED = INSTANCE;
    public static final CancelledOutcome THREAD_ERROR = INSTANCE;

    private CancelledOutcome() {
    }
}
