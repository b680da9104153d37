package results;

/**
 * What an action reports when it ends; ActionResult is the same, seen from the action's side.
 */
public interface ActionError {
}
