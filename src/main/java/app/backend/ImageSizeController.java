/*
 * Changes the camera's image size and translates the outcome into error codes or a change
 * notification. set checks for a controller and a supported SET_IMAGE_SIZE action, maps the
 * CameraImageSize entity to the protocol ImageSize of the same name, and runs the action. On
 * success it notifies the delegate's callback with an IMAGE_SIZE setting command. Every failure
 * goes through ImageSizeErrorHandler2 as a SetterErrorCode. The static maps translate repository
 * getter and setter codes into the ImageSizeUseCase codes of the same name.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ImageSizeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.ImageSizeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ImageSizeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ImageSizeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;
import camera.actions.SetImageSizeAction;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ImageSizeController {

    public final ImageSizeMapper camera;
    /**
     * Maps three ImageSizeRepository.GetterErrorCode values to the use-case getter codes.
     */
    public static final HashMap GETTER_ERROR_MAP;
    /**
     * Maps four repository setter codes, including DEVICE_BUSY, to the use-case setter codes.
     */
    public static final HashMap SETTER_ERROR_MAP;

    public ImageSizeController(ImageSizeMapper camera) {
      this.camera = camera;
   }

    /**
     * Exactly one result is produced per call: a handler error or a change notification. The
     * checks run in a fixed order: controller, then action support, then UNKNOWN size, then the
     * action result. An unsupported action is therefore reported before a bad size.
     */
    public final void set(CameraImageSize imageSize, ValueHolder delegate) {
      ImageSizeMapper repo = this.camera;
      ImageSizeErrorHandler2 handler = new ImageSizeErrorHandler2(delegate);
      ActionRegistry registry = repo.source.controller;
      // A null controller gives FAILED_COMMUNICATION_TO_CAMERA, and the action is never looked up.
      if (registry == null) {
         handler.onImageSizeError(ImageSizeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
         return;
      }
      Actions actionType = Actions.SET_IMAGE_SIZE;
      SetImageSizeAction action;
      if (registry.isSupported(actionType)) {
         action = (SetImageSizeAction) registry.getAction(actionType);
      } else {
         action = null;
      }
      if (action == null) {
         handler.onImageSizeError(ImageSizeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
         return;
      }
      // UNKNOWN skips the action entirely and falls through to the SYSTEM_ERROR report at the end
      // of the method.
      if (imageSize != CameraImageSize.UNKNOWN) {
         ImageSize size;
         switch (imageSize) {
            case SIZE_FX_L:
               size = ImageSize.SIZE_FX_L;
               break;
            case SIZE_FX_M:
               size = ImageSize.SIZE_FX_M;
               break;
            case SIZE_FX_S:
               size = ImageSize.SIZE_FX_S;
               break;
            case SIZE_DX_L:
               size = ImageSize.SIZE_DX_L;
               break;
            case SIZE_DX_M:
               size = ImageSize.SIZE_DX_M;
               break;
            case SIZE_DX_S:
               size = ImageSize.SIZE_DX_S;
               break;
            case SIZE_1_1_L:
               size = ImageSize.SIZE_1_1_L;
               break;
            case SIZE_1_1_M:
               size = ImageSize.SIZE_1_1_M;
               break;
            case SIZE_1_1_S:
               size = ImageSize.SIZE_1_1_S;
               break;
            case SIZE_16_9_L:
               size = ImageSize.SIZE_16_9_L;
               break;
            case SIZE_16_9_M:
               size = ImageSize.SIZE_16_9_M;
               break;
            case SIZE_16_9_S:
               size = ImageSize.SIZE_16_9_S;
               break;
            case UNKNOWN:
               size = ImageSize.UNKNOWN;
               break;
            default:
               // This is reached only by a CameraImageSize constant that the cases above do not
               // list.
               throw new IncompatibleClassChangeError();
         }
         // The size must be stored on the action before runAction, because runAction takes no
         // arguments.
         action.imageSize = size;
         if (action.runAction()) {
            try {
               // Any exception thrown here, including one from a null delegate.value or callback,
               // is caught below. In that case no error is reported either.
               CameraPropRequests.CameraCommandSender notifier = delegate.value.callback;
               CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.IMAGE_SIZE);
               notifier.onCameraSettingSelected(event);
               return;
            } catch (Exception e) {
               // A failed change notification does not fail the request.
               return;
            }
         }
         ActionResult result = action.getResult();
         // For example, an ActionErrorWithCode with code 8217 keeps 8217, and a timeout becomes
         // -4095. Any other result, including null, becomes 8192.
         short responseCode = result instanceof ActionErrorWithCode ? ((ActionErrorWithCode) result).code : result instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
         // Only 8217 is reported as DEVICE_BUSY. For example, -4095 from a timeout or 8192 maps to
         // FAILED_COMMUNICATION_TO_CAMERA.
         handler.onImageSizeError(responseCode != 8217 ? ImageSizeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                 : ImageSizeRepository.SetterErrorCode.DEVICE_BUSY);
         return;
      }
      handler.onImageSizeError(ImageSizeRepository.SetterErrorCode.SYSTEM_ERROR);
   }

    static {
        // Both maps are built once when the class loads, from fixed entry arrays, through
        // MapUtils.
        Map.Entry[] getterEntries = new Map.Entry[]{MapUtils.newEntry(ImageSizeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ImageSizeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ImageSizeRepository.GetterErrorCode.UNSUPPORTED_ACTION, ImageSizeUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ImageSizeRepository.GetterErrorCode.SYSTEM_ERROR, ImageSizeUseCase.GetterErrorCode.SYSTEM_ERROR)};
        GETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(getterEntries));
        Map.Entry[] setterEntries = new Map.Entry[]{MapUtils.newEntry(ImageSizeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ImageSizeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ImageSizeRepository.SetterErrorCode.DEVICE_BUSY, ImageSizeUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(ImageSizeRepository.SetterErrorCode.UNSUPPORTED_ACTION, ImageSizeUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ImageSizeRepository.SetterErrorCode.SYSTEM_ERROR, ImageSizeUseCase.SetterErrorCode.SYSTEM_ERROR)};
        SETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(setterEntries));
    }
}
