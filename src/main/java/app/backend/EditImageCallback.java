/*
 * Receives the edit result for an FTP upload task, stores the given URI on that task, and then
 * starts that task's upload with the chosen edit pattern.
 */
package app.backend;

import android.net.Uri;

import com.belvelia.sage.backend.domain.usecases.editimage.EditImageUseCase;

public final class EditImageCallback implements EditImageUseCase.EditImageListener {
  public final FtpUploadTask owner;

  public EditImageCallback(FtpUploadTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onEditPatternChanged(EditImageUseCase.EditPattern pattern, Uri uri) {
    // The URI is stored before startUpload runs, even when it is null.
    owner.imageUri = uri;
    // Fall back to the original file when no edited file is available or editing failed
    EditImageUseCase.EditPattern filePattern = (pattern == EditImageUseCase.EditPattern.EDIT_FILE) && (uri == null) ? EditImageUseCase.EditPattern.FORCED_ORIGINAL
        : (pattern == EditImageUseCase.EditPattern.ERROR_FILE) ? EditImageUseCase.EditPattern.FORCED_ORIGINAL : pattern;
    owner.startUpload(filePattern);
  }
}
