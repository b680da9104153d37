/*
 * Starts live view as a prioritized callable. call() hands the listener, frame queue and error
 * callback to the controller's startLiveView. It returns true when that call completes. If the
 * call throws, it reports FAILED_COMMUNICATION_TO_CAMERA to the listener and returns false.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;

import app.camera.callback.ErrorCallback;
import app.camera.callback.LiveViewConnectionCallback;

public final class CameraConnectionTask extends PrioritizedCallable {

  public static final TagLogger logger = new TagLogger(CameraConnectionTask.class);

  public final LiveViewController cameraConnection;
  public final LiveViewConnectionCallback listener;

  public final ErrorCallback errorCallback;


  public final LiveViewFrameQueue request;

  public CameraConnectionTask(LiveViewController cameraConnection,
      LiveViewConnectionCallback listener, LiveViewFrameQueue request, ErrorCallback errorCallback) {
    super();
    this.cameraConnection = cameraConnection;
    this.listener = listener;
    this.request = request;
    this.errorCallback = errorCallback;
  }

  @Override
  public final int getPriority() {
    return 20;
  }

  @Override
  public final Object call() {
    try {
      cameraConnection.startLiveView(listener, request, errorCallback);
    } catch (Exception e) {
      listener.onError(LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
      return false;
    }

    return true;
  }
}
