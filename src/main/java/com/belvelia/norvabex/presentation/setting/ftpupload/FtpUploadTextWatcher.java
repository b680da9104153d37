package com.belvelia.norvabex.presentation.setting.ftpupload;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The quality field's watcher, the counterpart of FtpUploadResizeWatcher: an edit made once the
 * fragment is resumed marks the quality as being edited. The value itself is taken over on IME
 * Done or focus loss (FtpUploadEditorActionListener, FtpUploadFocusListener).
 */
public final class FtpUploadTextWatcher implements TextWatcher {
    public final FtpUploadFragment fragment;

    public FtpUploadTextWatcher(FtpUploadFragment ftpUploadFragment) {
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
        if (fragment.getLastQualityFlag() && fragment.getResumed()) {
            fragment.setEditStatus(FtpUploadFragment.EditStatus.QUALITY_EDITING);
        }
    }
}
