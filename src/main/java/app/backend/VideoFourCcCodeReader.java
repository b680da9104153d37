/*
 * Reads a VideoFourCC code either through CameraImageRepositoryImpl or by running the
 * GET_VIDEO_FOUR_CC_CODE action directly. On the repository path the ImageVideoFourCCErrorMapper
 * is the only listener handed over. On the direct path errors go to that mapper, while success
 * calls the caller's listener without it. The error cases are no registry, no action, a converted
 * camera response code, and SYSTEM_ERROR.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import results.ActionError;
import results.ActionErrorWithCode;
import app.camera.actions.GetVideoFourCcAction;
import app.callbacks2.VideoFourCCCallback;
import app.action.factories.ActionRegistry;
// ================================================================
//  VideoFourCcCodeReader
// ================================================================

public final class VideoFourCcCodeReader {

    public static final Logger2 LOG = new Logger2(VideoFourCcCodeReader.class);

    /**
     * Supplies both the repository-side lookup and the camera connection whose controller holds
     * the action registry.
     */
    public final CameraImageRepositoryImpl service;

    public VideoFourCcCodeReader(CameraImageRepositoryImpl service) {
        this.service = service;
    }

    /**
     * VideoFourCC コードを取得する。
     *
     * @param fourCcIndex             FourCC インデックス
     * @param usePtpCommand           true = リポジトリの取得処理へ委譲 / false = ここでアクションを直接実行
     * @param listener                結果の通知先
     */
    public void getVideoFourCcCode(
            int fourCcIndex,
            boolean usePtpCommand,
            VideoFourCCCallback listener) {
        LOG.getClass();
        CameraImageRepositoryImpl session = this.service;
        // Built once per request and shared by every error path below.
        ImageVideoFourCCErrorMapper listener2 = new ImageVideoFourCCErrorMapper(this, listener);

        // When usePtpCommand is true the method returns right after delegating, and none of the
        // direct action steps below run.
        if (usePtpCommand) {
            session.getVideoFourCCCode(fourCcIndex, listener2);
            return;
        }

        CameraImageRepositoryImpl.logger.getClass();
        // A null registry is reported as FAILED_COMMUNICATION_TO_CAMERA, and nothing is run.
        ActionRegistry registry = session.camera.controller;
        if (registry == null) {
            CameraImageManagementRepository.GetObjectPropValueErrorCode code =
                    CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            code.toString();
            listener2.handleError(code);
            return;
        }

        // get is called without a has check, and a null result is treated as UNSUPPORTED_ACTION.
        GetVideoFourCcAction action =
                (GetVideoFourCcAction) registry.get(Actions.GET_VIDEO_FOUR_CC_CODE);
        if (action == null) {
            CameraImageManagementRepository.GetObjectPropValueErrorCode code =
                    CameraImageManagementRepository.GetObjectPropValueErrorCode.UNSUPPORTED_ACTION;
            code.toString();
            listener2.handleError(code);
            return;
        }

        // The index must be stored on the action before runAction, and the result is read back
        // from action.fourCcCode.
        action.fourCcIndex = fourCcIndex;

        // 失敗時は応答コードをエラーコードへ変換してリスナに通知する
        if (action.runAction()) {
            listener.onCompleted(action.fourCcCode);
        } else {
            ActionError error = action.getError();
            // Only an ActionErrorWithCode carries a camera response code to convert. Any other error
            // becomes SYSTEM_ERROR.
            if (error instanceof ActionErrorWithCode) {
                CameraImageManagementRepository.GetObjectPropValueErrorCode code =
                        CameraImageRepositoryImpl.toGetObjectPropValueErrorCode(
                                CameraImageRepositoryImpl.getResponseCode((ActionErrorWithCode) error));
                listener2.handleError(code);
            } else {
                CameraImageManagementRepository.GetObjectPropValueErrorCode code =
                        CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR;
                listener2.handleError(code);
            }
        }
    }
}
