/*
 * Callback with three no-argument hooks: start, success and error.
 */
package app.ftp.callback;

public interface SimpleCallback {
    public void onError();

    public void onStart();

    public void onSuccess();
}
