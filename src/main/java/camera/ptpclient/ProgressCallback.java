/*
 * Callback pair for start and finish notifications.
 */
package camera.ptpclient;

public interface ProgressCallback {
    void onFinish();

    void onStart();
}
