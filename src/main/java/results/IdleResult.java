package results;

/**
 * The state of an action that has not run yet.
 */
public final class IdleResult implements ActionResult {
    public static final IdleResult INSTANCE = new IdleResult();

    private IdleResult() {
    }
}
