/*
 * Turns edits of the resize field on an FTP upload settings fragment into a clamped size value and
 * stores it on the fragment. When the keyboard is hidden and the value differs from the last one,
 * it also refreshes the estimated size and saves the new limit through the settings view model.
 */
package com.belvelia.norvabex.presentation.setting.ftpupload;

import android.text.Editable;
import android.text.TextWatcher;

public final class FtpUploadResizeWatcher implements TextWatcher {
    public final FtpUploadFragment fragment;

    public FtpUploadResizeWatcher(FtpUploadFragment ftpUploadFragment) {
        fragment = ftpUploadFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Clamp the entered resize value to 320..20000; empty input falls back to 320.
        int resize = 320;
        if (charSequence != null && charSequence.length() != 0) {
            // parseInt needs the text to be a plain decimal int; any other text throws
            // NumberFormatException out of this listener. For example, 100 becomes 320, 25000
            // becomes 20000 and 5000 stays 5000.
            resize = Integer.parseInt(charSequence.toString());
            if (resize < 320) {
                resize = 320;
            } else if (resize > 20000) {
                resize = 20000;
            }
        }

        // The status switches to RESIZE_EDITING only when all three fragment flags are true.
        if (fragment.getLastEditedFlag() && fragment.getStateRestored() && fragment.getResumed()) {
            fragment.setEditStatus(FtpUploadFragment.EditStatus.RESIZE_EDITING);
        }
        fragment.setResizeValue(resize);
        // This runs after setResizeValue, so the value compared and saved is the clamped one. For
        // example, typing 100 saves 320.
        if ((fragment.getEditStatus() == FtpUploadFragment.EditStatus.KEYBOARD_HIDE)
                && fragment.getLastResizeValue() != fragment.getResizeValue()) {
            fragment.updateEstimatedSize(fragment.getQualityValue());
            fragment.getSettingViewModel().saveSizeLimit(fragment.getResizeValue());
        }
    }
}
