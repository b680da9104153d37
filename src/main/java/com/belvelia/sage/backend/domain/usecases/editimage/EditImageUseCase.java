/*
 * Defines the edit settings and the outcome patterns of editing an image. The listener receives
 * the pattern together with an android.net.Uri.
 */
package com.belvelia.sage.backend.domain.usecases.editimage;

public interface EditImageUseCase {

    enum EditInfo {
        CHANGE_QUALITY_VAL,
        CHANGE_RESIZE,
        CHANGE_RESIZE_VAL
    }

    enum EditPattern {
        EDIT_FILE,
        FORCED_ORIGINAL,
        NORMAL_ORIGINAL,
        ERROR_FILE,
    }

    interface EditImageListener {
        void onEditPatternChanged(EditPattern pattern, android.net.Uri uri);
    }
}
