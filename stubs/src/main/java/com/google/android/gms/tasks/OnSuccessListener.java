package com.google.android.gms.tasks;

/** Stand-in for Play services' task listener (part of the ML Kit stand-in; Play services is not served). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
