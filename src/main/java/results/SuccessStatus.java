/*
 * The single shared success outcome; SUCCESS and INSTANCE are the same object.
 */
package results;

public final class SuccessStatus implements ActionResult {
    public static final SuccessStatus INSTANCE = new SuccessStatus();
    public static final SuccessStatus SUCCESS = INSTANCE;

    private SuccessStatus() {
    }
}
