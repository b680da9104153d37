package results;

/**
 * The camera warns that its retractable lens is retracted, so live view does not start.
 */
public final class LensRetractedOutcome implements ActionResult {
    public static final LensRetractedOutcome INSTANCE = new LensRetractedOutcome();

    private LensRetractedOutcome() {
    }
}
