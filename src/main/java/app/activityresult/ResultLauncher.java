/*
 * Abstract entry point that starts a request from a single input argument.
 */
package app.activityresult;

public abstract class ResultLauncher {
    public abstract void launch(Cloneable input);
}
