/*
 * Callback with one no-argument method, onComplete, that returns nothing.
 */
package app.completion;

public interface CompletionCallback {
    void onComplete();
}
