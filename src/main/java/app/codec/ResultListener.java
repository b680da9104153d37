/*
 * Callback interface whose single method receives a d_2 result.
 */
package app.codec;

public interface ResultListener {
    public void onResult(com.google.android.gms.common.api.d_2 result);
}
