/*
 * Stores the camera's response code for an error result; responseCode, code and errorCode all hold
 * that same value.
 */
package results;

/**
 * An error that carries the camera's PTP response code.
 */
public abstract class ActionErrorWithCode implements ActionResult {
    public final short responseCode;
    public final short code;
    public final short errorCode;

    protected ActionErrorWithCode(short responseCode) {
        this.responseCode = responseCode;
        this.code = responseCode;
        this.errorCode = responseCode;
    }

    public short getResponseCode() {
        return responseCode;
    }

    /**
     * Builds an ActionErrorResult even when called through another subclass.
     */
    public static ActionErrorResult of(short responseCode) {
        return new ActionErrorResult(responseCode);
    }
}
