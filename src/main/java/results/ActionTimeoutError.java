package results;

/**
 * The camera did not answer in time.
 */
public final class ActionTimeoutError implements ActionResult {
    public static final ActionTimeoutError INSTANCE = new ActionTimeoutError();

    private ActionTimeoutError() {
    }
}
