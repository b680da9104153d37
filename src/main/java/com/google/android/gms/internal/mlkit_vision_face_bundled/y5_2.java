package com.google.android.gms.internal.mlkit_vision_face_bundled;

import android.os.Bundle;

import app.dialog.AlertDialogFragment;

/**
 * The app's own factory of the one-button alert, which the minifier merged into a class of this
 * package.
 */
public final class y5_2 {
    private y5_2() {
    }

    /** An alert with the title, the message and the label of its positive button. */
    public static AlertDialogFragment a(String title, String message, String positive) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }
}
