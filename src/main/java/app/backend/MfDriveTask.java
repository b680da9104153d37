/*
 * Drives the camera's manual focus by a given number of steps in a given direction, run as a
 * prioritized task with priority 30. It checks that the live view session has started, finds the
 * camera session and its MF_DRIVE action, loads the direction and step count into that action and
 * starts a command thread. Failures before that point go to the callback or to
 * ManualFocusErrorMapper, and later outcomes arrive through ManualFocusCallback. call always
 * returns true, so its Future carries no result.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraMfDriveType;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewManualFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewManualFocusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.MfDriveType;

import app.action.factories.CameraSession;
import app.liveview.actions.MfDriveAction;
import app.liveview.actions.MfDriveRequest;
import camera.ptpclient.Connection;
import results.CommunicationFailedResult;
import results.ThreadErrorResult;
import camera.ptpclient.PtpLog;

/**
 * MFドライブタスク
 */
public final class MfDriveTask extends PrioritizedCallable {
    /**
     * ロガー
     */
    public static final TagLogger logger = new TagLogger(MfDriveTask.class);

    /**
     * カメラピント制御
     */
    public final DeviceSessionHolder4 focusController;

    /**
     * MFドライブ方向
     */
    public final CameraMfDriveType driveType;

    /**
     * 駆動量
     */
    public final int steps;

    /**
     * 処理実行結果Callback
     */
    public final CameraPropRequests.MfDriveCallback callback;

    /**
     * コンストラクタ
     * @param focusController  MFドライブカメラピント制御クラスインスタンス
     * @param driveType        MFドライブ方向
     * @param steps            駆動量
     * @param callback         処理実行結果通知Callback
     */
    public MfDriveTask(DeviceSessionHolder4 focusController, final CameraMfDriveType driveType, final int steps, CameraPropRequests.MfDriveCallback callback) {
        this.focusController = focusController;
        this.driveType = driveType;
        this.steps = steps;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     * @return 優先度
     */
    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        // Wraps this task and is passed only to the ManualFocusErrorMapper below.
        ImageManagerHolder resultHandler = new ImageManagerHolder(this);
        // When live view has not started, the camera is never touched and the error goes straight
        // to the callback.
        if (!focusController.liveViewStatus.session.initialized) {
            // ライブビュー未開始
            LiveViewManualFocusUseCase.ErrorCode errorCode = LiveViewManualFocusUseCase.ErrorCode.NOT_STARTED_LIVE_VIEW;
            // The code is always NOT_STARTED_LIVE_VIEW here. It falls through into the shared
            // case, so the switch yields FAILED_COMMUNICATION_TO_CAMERA and no other branch is
            // taken on this path.
            CameraAutoCaptureErrorCode captureErrorCode;
            switch (errorCode) {
                case FAILED_COMMUNICATION_TO_CAMERA:
                case NOT_STARTED_LIVE_VIEW:
                    captureErrorCode = CameraAutoCaptureErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                    break;
                case UNSUPPORTED_ACTION:
                    captureErrorCode = CameraAutoCaptureErrorCode.UNSUPPORTED_ACTION;
                    break;
                case DEVICE_BUSY:
                    captureErrorCode = CameraAutoCaptureErrorCode.DEVICE_BUSY;
                    break;
                case ACCESS_DENIED:
                    captureErrorCode = CameraAutoCaptureErrorCode.ACCESS_DENIED;
                    break;
                default:
                    captureErrorCode = CameraAutoCaptureErrorCode.SYSTEM_ERROR;
                    break;
            }
            callback.onError(captureErrorCode);
        } else {
            SettingsHolder repository = focusController.repository;
            ManualFocusErrorMapper repositoryCallback = new ManualFocusErrorMapper(focusController, resultHandler);
            CameraSession device = repository.host.controller;
            // A null controller means there is no camera session, and this is reported as a
            // communication failure.
            if (device == null) {
                // カメラ未接続
                repositoryCallback.reportError(LiveViewManualFocusRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            } else {
                MfDriveRequest action = (MfDriveRequest) device.getAction(Actions.MF_DRIVE);
                // getAction returning null means the camera offers no MF drive, which is reported
                // as UNSUPPORTED_ACTION.
                if (action == null) {
                    // MFドライブ非対応
                    repositoryCallback.reportError(LiveViewManualFocusRepository.ErrorCode.UNSUPPORTED_ACTION);
                } else {
                    MfDriveType type;
                    // Translates the backend direction to the PTP client type of the same name.
                    // The default branch throws and is reached only for a CameraMfDriveType
                    // constant not listed here.
                    switch (driveType) {
                        case INFINITE_TO_NEAR:
                            type = MfDriveType.INFINITE_TO_NEAR;
                            break;
                        case NEAR_TO_INFINITE:
                            type = MfDriveType.NEAR_TO_INFINITE;
                            break;
                        case UNKNOWN:
                            type = MfDriveType.UNKNOWN;
                            break;
                        default:
                            throw new IncompatibleClassChangeError();
                    }
                    // For UNKNOWN the action is left unchanged, no thread starts, and neither the
                    // callback nor the mapper is called.
                    if (type != MfDriveType.UNKNOWN) {
                        // 駆動量設定
                        action.mfDriveType = type;
                        action.step = steps;
                        ManualFocusCallback listener = new ManualFocusCallback(repository, repositoryCallback);
                        // The empty block only acquires and releases repository.lock, so this
                        // thread waits while another thread holds it.
                        synchronized (repository.lock) {
                        }
                        PtpLog.debug("MfDriveAction", "call action");
                        Connection connection = action.connection.getConnection();
                        // Without a connection, the result is set to UNINITIALIZED and the
                        // listener is told the action was interrupted, so no thread is started.
                        if (connection == null) {
                            PtpLog.error("MfDriveAction", "uninitialized connection error");
                            action.setResult(CommunicationFailedResult.UNINITIALIZED);
                            listener.onInterrupted(action);
                        } else if (!action.startThread(new MfDriveAction(action, action, connection, listener, action.mfDriveType, action.step))) {
                            PtpLog.error("MfDriveAction", "command thread has been started");
                            action.setResult(ThreadErrorResult.ALREADY_STARTED);
                            listener.onInterrupted(action);
                        }
                    }
                }
            }
        }
        return true;
    }
}
