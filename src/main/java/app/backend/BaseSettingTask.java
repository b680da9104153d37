/*
 * Abstract PrioritizedCallable subtype that adds no members of its own.
 */
package app.backend;

public abstract class BaseSettingTask extends PrioritizedCallable {

}
