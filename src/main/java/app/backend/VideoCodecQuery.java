/*
 * Gets the detail for one video codec, either through the repository's cached getVideoCodecDetail
 * or by running GET_VIDEO_CODEC on the camera's ActionRegistry. A direct success builds a
 * CameraVideoCodecDetail from the action's codec and setting and passes it straight to the
 * callback. Errors from either path go through a CodecErrorMapper built from this query and the
 * callback.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoCodec;
import app.camera.actions.GetVideoCodecAction;
import app.action.factories.ActionRegistry;
import app.callbacks2.VideoCodecCallback;
import results.ActionError;
import results.ActionErrorWithCode;

public final class VideoCodecQuery {

    public final CameraImageRepositoryImpl repository;
    public final static TagLogger LOGGER;

    public VideoCodecQuery(CameraImageRepositoryImpl repository) {
      this.repository = repository;
   }

    /**
     * preferCache chooses the path: true delegates to the repository, and false talks to the
     * camera directly.
     */
    public final void getVideoCodec(int codecIndex, boolean preferCache, final VideoCodecCallback callback) {
      final CameraImageRepositoryImpl repo = this.repository;
      CodecErrorMapper errCallback = new CodecErrorMapper(this, callback);
      if (preferCache) {
         // On this path both success and failure reach the caller only through the
         // CodecErrorMapper.
         repo.getVideoCodecDetail(codecIndex, errCallback);
      } else {
         ActionRegistry registry = repo.camera.controller;
         if (registry == null) {
            errCallback.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
         } else {
            // No isSupported check runs first. A null from getAction is the only signal of an
            // unsupported action.
            GetVideoCodecAction action = (GetVideoCodecAction) registry.getAction(Actions.GET_VIDEO_CODEC);
            if (action == null) {
               errCallback.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.UNSUPPORTED_ACTION);
            } else {
               // The index must be set on the action before runAction, because runAction takes no
               // arguments.
               action.codecIndex = codecIndex;
               if (action.runAction()) {
                  VideoCodec videoCodec = action.videoCodec;
                  int compressionLevel = action.codecSetting;
                  // This is the only path that calls the callback directly, bypassing errCallback.
                  callback.onCompleted(new CameraVideoCodecDetail(videoCodec, compressionLevel));
               } else {
                  ActionError resultObj = action.getResult();
                  // Only an ActionErrorWithCode carries a response code to translate. Timeouts and all
                  // other failures become SYSTEM_ERROR.
                  if (resultObj instanceof ActionErrorWithCode) {
                     // The code is extracted and translated by CameraImageRepositoryImpl's static
                     // helpers, so this class applies the same code mapping as that repository.
                     short responseCode = CameraImageRepositoryImpl.getResponseCode((ActionErrorWithCode) resultObj);
                     CameraImageManagementRepository.GetObjectPropValueErrorCode errorCode = CameraImageRepositoryImpl.toGetObjectPropValueErrorCode(responseCode);
                     errCallback.onError(errorCode);
                  } else {
                     errCallback.onError(CameraImageManagementRepository.GetObjectPropValueErrorCode.SYSTEM_ERROR);
                  }
               }
            }
         }
      }
   }

    static {
        LOGGER = new TagLogger(VideoCodecQuery.class);
    }
}
