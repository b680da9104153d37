package app.tasks;

/**
 * What DispatchingCallable runs for every kind: a source that computes one result.
 */
public interface ResultSource {
    Object compute();
}
