/*
 * Bridges a live-view autofocus result into a blocking shot. On success it hands its index, latch
 * and listener back to the owning request's dispatch. On any error it reports a focus failure to
 * the listener and releases the latch itself.
 */
package app.backend;

import app.camera.callback.LiveViewAutoFocusCallback;
import com.belvelia.sage.backend.data.entities.camera.CameraImageAutoTransferImageSize;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

import java.util.concurrent.CountDownLatch;

public final class AutoFocusCallback2 implements LiveViewAutoFocusCallback {
	public final BlockingRequest owner;
	public final int index;
	public final CountDownLatch latch;
	public final SingleShotShootingListener listener;

	public AutoFocusCallback2(final BlockingRequest owner,
			CameraImageAutoTransferImageSize imageSize, int index,
			CountDownLatch latch, SingleShotShootingListener listener) {
		this.owner = owner;
		this.index = index;
		this.latch = latch;
		this.listener = listener;
	}

	@Override
	public void onCompleted() {
		this.owner.dispatch(this.index, this.latch, this.listener);
	}

	@Override
	public void onError(
			LiveViewAutoFocusRepository.ErrorCode error) {
		error.toString();
		// Every repository error code is reported the same way, as OUT_OF_FOCUS. The listener is
		// told before the latch opens, so a thread waiting on the latch resumes only after the
		// report.
		listener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.OUT_OF_FOCUS);
		latch.countDown(); // これを入れないと、次が進まない
	}
}
