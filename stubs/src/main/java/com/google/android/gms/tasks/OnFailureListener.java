package com.google.android.gms.tasks;

/** Stand-in for Play services' task listener (part of the ML Kit stand-in; Play services is not served). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
