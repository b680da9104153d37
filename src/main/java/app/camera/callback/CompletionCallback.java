/*
 * Reports whether an operation that returns no data finished or failed.
 */
package app.camera.callback;

public interface CompletionCallback {
    void onCompleted();

    void onError();
}
