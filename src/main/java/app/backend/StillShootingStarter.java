/*
 * Starts one still shot on the connected camera. It checks that the session is ready, reads the
 * still-capture mode and, for continuous or quick modes, the matching shooting speed. It then
 * hands that speed to the owner's repository and blocks until a result is reported. Each failed
 * camera read ends in reportCommunicationFailure. The stored preference chooses between still and
 * movie, and movie mode is rejected before any shot. Results reach the owner through a
 * SingleShotShootingListener that wraps a ShootingCallbackAdapter, and a one-count latch links the
 * shooting side's completion to this method's return.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageAutoTransferImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraPowerStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraRemoteShootingMode;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PowerStatus;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;

import camera.actions.GetCSpeedHighAction;
import camera.actions.GetCSpeedLowAction;
import camera.actions.GetStillCaptureModeAction;
import camera.actions.GetStillCaptureModeQuickAction;
import app.action.factories.ActionRegistry;
import java.util.concurrent.CountDownLatch;

public final class StillShootingStarter {
    public final CameraContext session;

    public StillShootingStarter(CameraContext session) {
        this.session = session;
    }

    /**
     * Runs on the caller's thread and blocks until a result is reported. It returns early after
     * reportCommunicationFailure when the store is not initialized, there is no controller, the
     * mode is unknown or a required speed read fails.
     */
    public final void startStillShooting(RemoteShootingErrorReporter reporter) {
        if (!session.store.initialized) {
            reporter.reportCommunicationFailure();
            return;
        }
        ActionRegistry actionHost = session.client.controller;
        if (actionHost == null) {
            reporter.reportCommunicationFailure();
            return;
        }

        // The mode stays UNKNOWN when the action is missing or its run fails. On failure getResult
        // is called, but its value is not used.
        StillCaptureMode stillCaptureMode = StillCaptureMode.UNKNOWN;
        GetStillCaptureModeAction stillCaptureModeAction = (GetStillCaptureModeAction) actionHost.getAction(Actions.GET_STILL_CAPTURE_MODE);
        if (stillCaptureModeAction != null) {
            if (stillCaptureModeAction.runAction()) {
                stillCaptureMode = stillCaptureModeAction.stillCaptureMode;
            } else {
                stillCaptureModeAction.getResult();
            }
        }

        if (stillCaptureMode == StillCaptureMode.UNKNOWN) {
            reporter.reportCommunicationFailure();
            return;
        }

        // modes without a continuous shooting speed keep the value 1
        Integer cSpeed = 1;
        // Only the two continuous modes and the quick position read a speed. Every other known
        // mode goes to the default and keeps speed 1.
        switch (stillCaptureMode) {
            case HIGH_SPEED_CONTINUOUS_SHOOTING: {
                GetCSpeedHighAction getCSpeedHigh = (GetCSpeedHighAction) actionHost.getAction(Actions.GET_C_SPEED_HIGH);
                if (getCSpeedHigh == null) {
                    cSpeed = null;
                } else {
                    if (getCSpeedHigh.runAction()) {
                        cSpeed = getCSpeedHigh.cSpeedHigh;
                    } else {
                        getCSpeedHigh.getResult();
                        cSpeed = null;
                    }
                }
                if (cSpeed == null) {
                    reporter.reportCommunicationFailure();
                    return;
                }
                break;
            }
            case LOW_SPEED_CONTINUOUS_SHOOTING: {
                GetCSpeedLowAction getCSpeedLow = (GetCSpeedLowAction) actionHost.getAction(Actions.GET_C_SPEED_LOW);
                if (getCSpeedLow == null) {
                    cSpeed = null;
                } else {
                    if (getCSpeedLow.runAction()) {
                        cSpeed = getCSpeedLow.cSpeedLow;
                    } else {
                        getCSpeedLow.getResult();
                        cSpeed = null;
                    }
                }
                if (cSpeed == null) {
                    reporter.reportCommunicationFailure();
                    return;
                }
                break;
            }
            // If the quick sub-mode cannot be read it stays UNKNOWN and falls to the default
            // branch, so speed 1 is used and no failure is reported.
            case SET_QUICK_POSITION: {
                StillCaptureModeQuick stillCaptureModeQuick = StillCaptureModeQuick.UNKNOWN;
                GetStillCaptureModeQuickAction stillCaptureModeQuickAction = (GetStillCaptureModeQuickAction) actionHost.getAction(Actions.GET_STILL_CAPTURE_MODE_QUICK);
                if (stillCaptureModeQuickAction != null) {
                    if (stillCaptureModeQuickAction.runAction()) {
                        stillCaptureModeQuick = stillCaptureModeQuickAction.stillCaptureModeQuick;
                    } else {
                        stillCaptureModeQuickAction.getResult();
                    }
                }

                switch (stillCaptureModeQuick) {
                    case HIGH_SPEED_CONTINUOUS_SHOOTING: {
                        GetCSpeedHighAction getCSpeedHigh = (GetCSpeedHighAction) actionHost.getAction(Actions.GET_C_SPEED_HIGH);
                        if (getCSpeedHigh == null) {
                            cSpeed = null;
                        } else {
                            if (getCSpeedHigh.runAction()) {
                                cSpeed = getCSpeedHigh.cSpeedHigh;
                            } else {
                                getCSpeedHigh.getResult();
                                cSpeed = null;
                            }
                        }
                        break;
                    }
                    case LOW_SPEED_CONTINUOUS_SHOOTING: {
                        GetCSpeedLowAction getCSpeedLow = (GetCSpeedLowAction) actionHost.getAction(Actions.GET_C_SPEED_LOW);
                        if (getCSpeedLow == null) {
                            cSpeed = null;
                        } else {
                            if (getCSpeedLow.runAction()) {
                                cSpeed = getCSpeedLow.cSpeedLow;
                            } else {
                                getCSpeedLow.getResult();
                                cSpeed = null;
                            }
                        }
                        break;
                    }
                    // The high-speed frame capture variants use speed 0 without asking the camera.
                    case HIGH_SPEED_FRAME_CAPTURE_C30:
                    case HIGH_SPEED_FRAME_CAPTURE_C60:
                    case HIGH_SPEED_FRAME_CAPTURE_C120:
                        cSpeed = 0;
                        break;
                    default:
                        break;
                }
                // Only a failed continuous-speed read leaves null here, and that aborts the shot.
                if (cSpeed == null) {
                    reporter.reportCommunicationFailure();
                    return;
                }
                break;
            }
            default:
                break;
        }

        // Every path that leaves cSpeed null has already returned, so unboxing never meets null.
        // For example, low-speed continuous with a camera value of 3 gives speed 3, and a
        // single-frame mode gives 1.
        int speed = cSpeed;
        RemoteShootingTask owner = reporter.owner;
        BlockingRequest repository = owner.repository;
        boolean enabled = owner.enabled;
        ShootingCallbackAdapter callbackAdapter = new ShootingCallbackAdapter(owner);
        // stored remote shooting mode: 0 = still, 1 = movie
        int storedMode = session.client.wifiPreferences.preferences.getInt("RemoteShootingMode", 0);
        CameraRemoteShootingMode remoteShootingMode;
        // Any stored value other than 0 or 1, for example 2, throws IllegalArgumentException to
        // the caller after the camera reads have already run.
        if (storedMode != 0) {
            if (storedMode != 1) {
                throw new IllegalArgumentException("this parameter is an illegal argument.");
            }
            remoteShootingMode = CameraRemoteShootingMode.MOVIE;
        } else {
            remoteShootingMode = CameraRemoteShootingMode.STILL;
        }
        if (remoteShootingMode == CameraRemoteShootingMode.MOVIE) {
            // Movie mode is reported straight to the owner's listener, not through resultListener,
            // and the method returns before any latch is used.
            owner.listener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.NOT_STILL_SHOOTING_MODE);
            return;
        }

        CameraImageAutoTransferImageSize imageSize = CameraImageAutoTransferImageSize.IMAGE_ORIGINAL;
        SingleShotShootingListener resultListener = new SingleShotShootingListener(callbackAdapter);
        // One count, released by whichever path reports the shooting result. The await below waits
        // on it.
        CountDownLatch latch = new CountDownLatch(1);
        // When enabled, the focus-shooting runnable runs on the repository's executor and carries
        // the original image size. Otherwise dispatch receives only the speed, the latch and the
        // listener.
        if (enabled) {
            try {
                repository.executor.execute(new FocusShootingRunnable(repository, imageSize, speed, latch, resultListener));
            } catch (Exception e) {
                // If submission throws, OUT_OF_FOCUS is reported and the latch is released here,
                // so the await below returns at once.
                resultListener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.OUT_OF_FOCUS);
                latch.countDown();
            }
        } else {
            repository.dispatch(speed, latch, resultListener);
        }

        // wait until the shooting result has been reported
        try {
            // The await has no timeout, so the method returns only after the latch is counted down
            // or the thread is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            // On interruption, the camera power status read from the repository decides the error:
            // ON and any other non-OFF value both map to a non-OFF status.
            PowerStatus powerStatus = repository.camera.powerStatus;
            CameraPowerStatus cameraPowerStatus;
            switch (powerStatus) {
                case OFF:
                    cameraPowerStatus = CameraPowerStatus.OFF;
                    break;
                case ON:
                    cameraPowerStatus = CameraPowerStatus.ON;
                    break;
                default:
                    cameraPowerStatus = CameraPowerStatus.UNKNOWN;
                    break;
            }
            if (cameraPowerStatus == CameraPowerStatus.OFF) {
                // POWER_OFF is reported only if the listener has not already been notified, which
                // avoids a second report for the same shot.
                if (!resultListener.notified) {
                    resultListener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.POWER_OFF);
                }
            } else {
                // A camera that is not OFF gets OTHER_CAMERA_ERROR, without checking whether a
                // result was already reported.
                resultListener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.OTHER_CAMERA_ERROR);
            }
        } catch (Exception e) {
            // Any other exception from the wait is reported as SYSTEM_ERROR through the same
            // listener.
            resultListener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.SYSTEM_ERROR);
        }
    }
}
