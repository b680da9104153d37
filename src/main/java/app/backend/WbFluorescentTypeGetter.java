/*
 * Runs as a priority-30 task that reads the camera's current fluorescent white-balance type
 * together with a list of further types. call() takes the action registry from the connection of
 * the mapper's owner and tries the set action's read first, falling back to
 * WbFluorescentTypeGetAction.getWbFluorescentType. Values and errors both go through a
 * WbFluorescentHandler that wraps a ShutterSpeedErrorHandler built on this task. Paths that finish
 * normally return Boolean.TRUE.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbFluorescentTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbFluorescentTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;
import camera.actions.SetWbFluorescentTypeAction;
import app.backend.CameraPropRequests.CameraChannel;
import app.action.factories.ActionRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public final class WbFluorescentTypeGetter extends PrioritizedCallable {

    public static final Logger2 LOG = new Logger2(WbFluorescentTypeGetter.class);

    /**
     * Same three getter-code pairs as the other getters' maps, keyed by WbFluorescentTypeUseCase
     * codes.
     */
    public static final HashMap<WbFluorescentTypeUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> ERROR_MAP =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(WbFluorescentTypeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(WbFluorescentTypeUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                            IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(WbFluorescentTypeUseCase.GetterErrorCode.SYSTEM_ERROR,
                            IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            )
            );


    /**
     * Its owner holds the connection whose controller is the registry.
     */
    public final WbFluorescentTypeMapper repository;
    public final CameraChannel listener;

    public WbFluorescentTypeGetter(WbFluorescentTypeMapper repository, CameraChannel listener) {
        this.repository = repository;
        this.listener = listener;

    }

    @java.lang.Override
    public final int getPriority() {
        return 30;
    }

    @java.lang.Override
    public final java.lang.Object call() {
        LOG.getClass();
        WbFluorescentTypeMapper mapper = this.repository;
        // Built on this task and wrapped by the WbFluorescentHandler below, which receives every
        // outcome of call().
        ShutterSpeedErrorHandler errorHandler = new ShutterSpeedErrorHandler(this);
        WbFluorescentTypeGetAction remoteSource = mapper.owner;
        WbFluorescentHandler callback = new WbFluorescentHandler(errorHandler);
        ActionRegistry registry = remoteSource.connection.controller;
        // With no registry, FAILED_COMMUNICATION_TO_CAMERA is reported and the fallback read is
        // not tried.
        if (registry == null) {
            callback.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // The value is read through the set action's executeGet. getWbFluorescentType takes over when
            // that action is missing, or when it fails in a way isRejected accepts.
            Actions actions = Actions.SET_WB_FLUORESCENT_TYPE;
            SetWbFluorescentTypeAction action;
            if (registry.hasAction(actions)) {
                action = (SetWbFluorescentTypeAction) registry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // The fallback gets the same registry and callback, so it reports through the same
                // handlers.
                WbFluorescentTypeGetAction.getWbFluorescentType(registry, callback);
            } else if (action.execute()) {
                WbFluorescentType type = (WbFluorescentType) action.getValueOrDefault();
                HashMap typeMap = WbFluorescentTypeGetAction.TO_CAMERA_TYPES;
                // A current value absent from TO_CAMERA_TYPES is reported as SYSTEM_ERROR even though the
                // camera answered.
                if (typeMap.containsKey(type)) {
                    // When there are no pending values, Collections.EMPTY_LIST is sent in place of
                    // a built list, so the callback still gets a non-null list.
                    if (!action.hasPendingValues()) {
                        callback.sendWbFluorescentType((CameraWbFluorescentType) typeMap.get(type), Collections.EMPTY_LIST);
                    } else {
                        CameraWbFluorescentType current = (CameraWbFluorescentType) typeMap.get(type);
                        LinkedList available = action.copyPendingValues();
                        ArrayList converted = new ArrayList<>();
                        // Available values not in TO_CAMERA_TYPES are dropped and order is kept. For
                        // example, four camera values with one unmapped yield three.
                        for (int i = 0; i < available.size(); i++) {
                            HashMap map = WbFluorescentTypeGetAction.TO_CAMERA_TYPES;
                            if (map.containsKey(available.get(i))) {
                                converted.add((CameraWbFluorescentType) map.get(available.get(i)));
                            }
                        }
                        // The current type is sent even if every available value was dropped, for
                        // example four unmapped values giving an empty list.
                        callback.sendWbFluorescentType(current, converted);
                    }
                } else {
                    callback.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged first. isRejected then chooses between getWbFluorescentType and
                // FAILED_COMMUNICATION_TO_CAMERA.
                CommandResultUtil.logFailure("SetWbFluorescentTypeAction", action.getResult());
                if (CommandResultUtil.isRejected(action.getResult())) {
                    WbFluorescentTypeGetAction.getWbFluorescentType(registry, callback);
                } else {
                    callback.reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOG.getClass();
        // Returned after fallbacks and errors alike, and outcomes reach callers only through the
        // handlers.
        return java.lang.Boolean.TRUE;
    }
}
