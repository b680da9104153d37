package results;

/**
 * The last outcome of an action: success, an error or the idle state before any run.
 */
public interface ActionResult extends ActionError {
}
