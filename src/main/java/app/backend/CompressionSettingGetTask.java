/*
 * Reads the camera's current compression setting as a prioritized task. It runs
 * SET_COMPRESSION_SETTING from the connection's ActionRegistry and converts the returned
 * CompressionSetting to a CameraCompressionMode through CompressionSettingReader.settingToModeMap.
 * It falls back to CompressionSettingReader.readCompressionSetting when the action is unavailable
 * or its failure passes CommandResultUtil.isRejected. Every outcome, whether a mode or a
 * GetterErrorCode, reaches the caller through a CompressionModeSetter wrapped around this task.
 * call always returns Boolean.TRUE.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.CompressionSettingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CompressionSettingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;
import camera.actions.SetCompressionSettingAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class CompressionSettingGetTask extends PrioritizedCallable {

    public final CompressionSettingController camera;
    public final CameraChannel notifier;
   /**
    * Built once in the static block, it maps each of three
    * CompressionSettingUseCase.GetterErrorCode values to the
    * IGetCameraSettingPropListener.ErrorCode of the same name.
    */
   public static final HashMap ERROR_CODE_MAP;
    public static final TagLogger LOGGER;

    public CompressionSettingGetTask(CompressionSettingController camera, CameraChannel notifier) {
      this.camera = camera;
      this.notifier = notifier;
   }

    @Override
    public final int getPriority() {
      // The same fixed priority of 30 is returned by every instance, and WideAreaAFC1SetTask
      // returns it too.
      return 30;
   }

    @Override
    public final Object call() {
      CompressionSettingController camera = this.camera;
      // The handler built on the next lines reports through this RepositoryHolder2, which is
      // created around this task.
      RepositoryHolder2 delegate = new RepositoryHolder2(this);
      CompressionSettingReader repository = camera.service;
      CompressionModeSetter handler = new CompressionModeSetter(delegate);
      ActionRegistry registry = repository.connection.controller;
      // A null controller is reported as FAILED_COMMUNICATION_TO_CAMERA, and no action or fallback
      // read is tried.
      if (registry == null) {
         handler.reportCompressionError(CompressionSettingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
      } else {
         Actions actionType = Actions.SET_COMPRESSION_SETTING;
         SetCompressionSettingAction action;
         // getAction is called only for a supported action type. Otherwise the action stays null,
         // and the code below takes the fallback read.
         if (registry.isSupported(actionType)) {
            action = (SetCompressionSettingAction) registry.getAction(actionType);
         } else {
            action = null;
         }
         if (action == null) {
            // The fallback read gets the same registry and handler, so its result arrives at the
            // caller the same way as a direct read.
            CompressionSettingReader.readCompressionSetting(registry, handler);
         } else if (action.execute()) {
            // getValueOrDefault is read only after execute returned true. The value is then used
            // as a key into settingToModeMap.
            CompressionSetting setting = (CompressionSetting) action.getValueOrDefault();
            HashMap modeMap = CompressionSettingReader.settingToModeMap;
            // A camera value absent from settingToModeMap has no entity counterpart and is
            // reported as SYSTEM_ERROR.
            if (modeMap.containsKey(setting)) {
               // In both branches the handler receives the mode mapped from the current setting,
               // through a single sendCompressionMode call.
               if (!action.hasPendingValues()) {
                  CameraCompressionMode mode = (CameraCompressionMode) modeMap.get(setting);
                  List availableModes = Collections.EMPTY_LIST;
                  handler.sendCompressionMode(mode);
               } else {
                  CameraCompressionMode mode = (CameraCompressionMode) modeMap.get(setting);
                  LinkedList values = action.copyPendingValues();
                  ArrayList availableModes = new ArrayList<>();
                  // Each pending value is looked up by index. A value with no entry in
                  // settingToModeMap is skipped rather than treated as an error.
                  for (int i = 0; i < values.size(); i++) {
                     HashMap modes = CompressionSettingReader.settingToModeMap;
                     if (modes.containsKey(values.get(i))) {
                        availableModes.add((CameraCompressionMode) modes.get(values.get(i)));
                     }
                  }
                  handler.sendCompressionMode(mode);
               }
            } else {
               handler.reportCompressionError(CompressionSettingRepository.GetterErrorCode.SYSTEM_ERROR);
            }
         } else {
            // The failed result is passed here first and is then tested again for the rejection
            // code.
            CommandResultUtil.logFailure("SetCompressionSettingAction", action.getResult());
            // A rejected request falls back to reading the setting another way.
            if (CommandResultUtil.isRejected(action.getResult())) {
               CompressionSettingReader.readCompressionSetting(registry, handler);
            } else {
               // Failures other than the rejection code, such as a different response code or a
               // non-coded result, count as a communication failure.
               handler.reportCompressionError(CompressionSettingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
         }
      }
      // Callers learn the outcome only through the handler, because every path, including errors,
      // returns TRUE.
      return Boolean.TRUE;
   }

    static {
        // LOGGER is assigned first, and then the error map is built from a fixed array of three
        // entries.
        LOGGER = new TagLogger(CompressionSettingGetTask.class);
        Map.Entry[] entries = new Map.Entry[]{MapUtils.newEntry(CompressionSettingUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(CompressionSettingUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(CompressionSettingUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)};
        ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(entries));
    }
}
