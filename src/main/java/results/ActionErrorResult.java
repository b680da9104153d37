/*
 * Wraps a camera response code other than OK as an action result. The constructor and its three
 * factory methods each build a new instance in the same way, and none of them checks the code.
 */
package results;

/**
 * The camera answered with a response code other than OK.
 */
public final class ActionErrorResult extends ActionErrorWithCode {
    public ActionErrorResult(short responseCode) {
        super(responseCode);
    }

    public static ActionErrorResult create(short responseCode) {
        return new ActionErrorResult(responseCode);
    }

    public static ActionErrorResult fromCode(short responseCode) {
        return new ActionErrorResult(responseCode);
    }

    public static ActionErrorResult fromResponseCode(short responseCode) {
        return new ActionErrorResult(responseCode);
    }
}
