/*
 * Base for prioritized tasks whose final getPriority always returns 20.
 */
package app.backend;

public abstract class CameraPriorityTask extends PrioritizedCallable {
    @Override // app.backend.PrioritizedCallable
    public final int getPriority() {
        return 20;
    }
}
