/*
 * Captures an image-detail outcome in slot 0 of a caller-supplied array, as {detail, null} on
 * success or {null, errorCode} on error, so the caller can read the result after the callback
 * returns. Each call replaces the previous pair. The array needs at least one slot.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;
import app.callbacks2.ImageDetailCallback2;

public final class ResultHolderCallback implements ImageDetailCallback2 {

   public final Object[][] results;

    public ResultHolderCallback(Object[][] results) {
      this.results = results;
   }

    @Override
    public final void onCompleted(CameraImageDetail detail) {
      Object[][] holder = this.results;
      // The error half of the pair is null, and a caller tells success from failure by which
      // element is set.
      holder[0] = new Object[]{detail, null};
   }

    @Override
    public final void onError(CameraImageDetailUseCase.ErrorCode errorCode) {
      Object[][] holder = this.results;
      holder[0] = new Object[]{null, errorCode};
   }
}
