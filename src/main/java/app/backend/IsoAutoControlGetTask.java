/*
 * Reads the camera's ISO auto control setting and reports it, or an error, through an
 * IsoAutoControlNotifier built over a SessionHolder that holds this task. call() needs an action
 * registry from the session's helper. It uses SetIsoAutoControlAction when the camera supports it,
 * and falls back to IsoAutoControlHelper.getIsoAutoControl when the action is unsupported or the
 * request is rejected. The static isoErrorMap translates the three use-case getter errors to
 * listener error codes; any other code looked up gets null.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.IsoAutoControlUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import camera.actions.SetIsoAutoControlAction;
import app.backend.CameraPropRequests.CameraChannel;
import app.action.factories.ActionRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Results always leave through the handler; call() returns true whatever happens, so failures show
 * up only as error codes.
 */
public final class IsoAutoControlGetTask extends PrioritizedCallable {

    /**
     * タグ出力を制御
     **/
    public static final TagLogger LOG = new TagLogger(IsoAutoControlGetTask.class);
    /**
     * セッション.
     */
    public final IsoAutoControlErrorMaps session;
    /**
     * コールバックリスナ.
     */
    public final CameraChannel listener;
    /**
     * Map<GetterErrorCode, IGetCameraSettingPropListener.ErrorCode>.
     */
    public static final HashMap<IsoAutoControlUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode>
            isoErrorMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(IsoAutoControlUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(IsoAutoControlUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                    IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(IsoAutoControlUseCase.GetterErrorCode.SYSTEM_ERROR,
                    IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));

    /**
     * コンストラクタ。
     */
    public IsoAutoControlGetTask(IsoAutoControlErrorMaps session, CameraChannel listener) {
        this.session = session;
        this.listener = listener;
    }

    /**
     * getPriority。
     *
     * @return 実行優先度 int
     */
    @Override
    public final int getPriority() {
        // Same fixed priority as CameraImageReceiveTask.
        return 30;
    }

    /**
     * 実行処理.
     *
     * @return 固定値True
     */
    @Override
    public final Object call() {
        IsoAutoControlErrorMaps sessionTmp = this.session;
        SessionHolder notifier = new SessionHolder(this);
        IsoAutoControlHelper getter = sessionTmp.parent;
        IsoAutoControlNotifier handler = new IsoAutoControlNotifier(notifier);
        ActionRegistry registry = getter.gateway.controller;
        // Without a registry the camera cannot be reached, so the task ends at once with
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (registry == null) {
            handler.reportIsoAutoControlError(IsoAutoControlRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_ISO_AUTO_CONTROL;
            SetIsoAutoControlAction action;
            // isSupported is checked first, so an unsupported action yields null and takes the
            // fallback route.
            if (registry.isSupported(actions)) {
                action = (SetIsoAutoControlAction) registry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // アクション非対応の場合は別経路で取得
                IsoAutoControlHelper.getIsoAutoControl(registry, handler);
            } else if (action.execute()) {
                // On success, hasPendingValues only decides whether the pending values are also
                // read; both branches report the same current control from boolToControlMap.
                if (!action.hasPendingValues()) {
                    // A current value missing from boolToControlMap gives a null control, which is
                    // passed to the handler as it is.
                    CameraIsoAutoControl control =
                            IsoAutoControlHelper.boolToControlMap.get(action.getValueOrDefault());
                    List candidates = Collections.EMPTY_LIST;
                    handler.reportIsoAutoControl(control);
                } else {
                    CameraIsoAutoControl control =
                            IsoAutoControlHelper.boolToControlMap.get(action.getValueOrDefault());
                    LinkedList values = action.copyPendingValues();
                    ArrayList candidates = new ArrayList<>();
                    for (int i = 0; i < values.size(); i++) {
                        candidates.add(IsoAutoControlHelper.boolToControlMap.get(values.get(i)));
                    }
                    handler.reportIsoAutoControl(control);
                }
            } else {
                // A failed fetch is logged. Only results that CommandResultUtil.isRejected accepts
                // go to the other read route; the rest end as a communication failure.
                CommandResultUtil.logFailure("SetIsoAutoControlAction", action.getResult());
                // When isRejected accepts the result, getIsoAutoControl runs with the same
                // registry and handler, so the caller still gets a value or an error from that
                // route.
                if (CommandResultUtil.isRejected(action.getResult())) {
                    IsoAutoControlHelper.getIsoAutoControl(registry, handler);
                } else {
                    handler.reportIsoAutoControlError(IsoAutoControlRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        // Returned on every path above.
        return true;
    }
}
