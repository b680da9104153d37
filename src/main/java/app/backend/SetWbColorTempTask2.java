/*
 * Sets the camera's white-balance colour temperature as a prioritized task. call() looks up the
 * controller on the use case's repository connection and checks that the set action is supported
 * and registered. It then validates the requested temperature and runs the action. A failure at
 * any step goes to one WbColorTempErrorHandler built around this task. A successful run tells the
 * command sender that the WB_COLOR_TEMP setting was selected. call() returns Boolean.TRUE whenever
 * it returns, so the outcome is visible only through the handler and the sender.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;
import app.backend.CameraPropRequests.CameraSettingCommand;
import app.action.factories.ActionRegistry;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbColorTempUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import camera.actions.SetWbColorTempAction;
import app.ptp.action.ActionStateHolder;
import results.ActionErrorWithCode;
import results.ActionResult;

import java.util.Arrays;
import java.util.HashMap;

public final class SetWbColorTempTask2
        extends PrioritizedCallable
{
    public static final TagLogger LOG = new TagLogger(SetWbColorTempTask2.class);
    /**
     * Maps each of the four use-case setter error codes to the listener error code of the same
     * name; built once in the static initializer.
     */
    public static final HashMap errorMap;

    public final WbColorTempErrorMaps wbColorTempErrorMaps;
    public final CameraCommandSender sender;
    /**
     * Requested temperature; only values from 2500 to 10000 inclusive are written to the action.
     */
    public final int colorTemp;

    static
    {
        errorMap = MapUtils.toHashMap(
                Arrays.asList(
                        MapUtils.newEntry(WbColorTempUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                        MapUtils.newEntry(WbColorTempUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                        MapUtils.newEntry(WbColorTempUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                        MapUtils.newEntry(WbColorTempUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
                )
        );
    }

    public SetWbColorTempTask2(
            WbColorTempErrorMaps wbColorTempErrorMaps,
            CameraCommandSender cameraCommandSender,
            int colorTemp
    )
    {
        this.wbColorTempErrorMaps = wbColorTempErrorMaps;
        this.sender = cameraCommandSender;
        this.colorTemp = colorTemp;
    }

    @Override
    public final Object call()
    {
        LOG.getClass();
        WbColorTempErrorMaps useCase = this.wbColorTempErrorMaps;
        int colorTemp_ = this.colorTemp;
        // Every error path below goes through this single handler, which wraps this task.
        ConnectionHolder2 cameraAccessor = new ConnectionHolder2(this);
        WbColorTempGetter wbColorTempGetter = useCase.repository;
        WbColorTempErrorHandler wbColorTempErrorHandler =
                new WbColorTempErrorHandler(cameraAccessor);
        ActionRegistry actionRegistry = wbColorTempGetter.connection.controller;
        // A null controller is reported as a communication failure before any support check runs.
        if (actionRegistry == null)
        {
            wbColorTempErrorHandler.handleSetError(
                    WbColorTempRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
        else
        {
            // Two separate checks lead to UNSUPPORTED_ACTION: the action failing isSupported for
            // this session, and no SET_WB_COLOR_TEMP action being found in the registry.
            if (!SetWbColorTempAction.isSupported((app.action.factories.CameraSession) actionRegistry))
            {
                wbColorTempErrorHandler.handleSetError(
                        WbColorTempRepository.SetterErrorCode.UNSUPPORTED_ACTION
                );
            }
            else
            {
                ActionStateHolder actionStateHolder = actionRegistry.findAction(Actions.SET_WB_COLOR_TEMP);
                SetWbColorTempAction setWbColorTempAction;
                if (actionStateHolder == null)
                {
                    setWbColorTempAction = null;
                }
                else
                {
                    setWbColorTempAction = (SetWbColorTempAction) actionStateHolder;
                }
                if (setWbColorTempAction == null)
                {
                    wbColorTempErrorHandler.handleSetError(
                            WbColorTempRepository.SetterErrorCode.UNSUPPORTED_ACTION);
                }
                else
                {
                    // Out-of-range values are reported as SYSTEM_ERROR and return at once without
                    // touching the action. For example, 2499 and 10001 are rejected, while 2500
                    // and 10000 pass.
                    if (colorTemp_ < 2500 || colorTemp_ > 10000)
                    {
                        wbColorTempErrorHandler.handleSetError(
                                WbColorTempRepository.SetterErrorCode.SYSTEM_ERROR
                        );
                        return Boolean.TRUE;
                    } else {
                        // The narrowing cast keeps the value exactly for the accepted range, since
                        // 10000 is below the short maximum of 32767.
                        setWbColorTempAction.colorTemperature = (short) colorTemp_;
                    }
                    // The boolean from runAction decides the path: true notifies the sender, false
                    // inspects the action's error.
                    boolean runAction = setWbColorTempAction.runAction();
                    if (runAction)
                    {
                        try
                        {
                            CameraCommandSender commandSender = this.sender;
                            CameraSettingCommand command = new CameraSettingCommand(CameraSettingItemType.WB_COLOR_TEMP);
                            ((CameraPropRequests.CameraCommandSender) commandSender).onCameraSettingSelected(command);
                        }
                        catch (Exception e)
                        {
                            // A failure while notifying the sender is dropped. The action has
                            // already run, so nothing is sent to the error handler.
                            LOG.getClass();
                        }
                    }
                    else
                    {
                        // Only after runAction returns false is the action's error inspected to choose the
                        // error. A coded result is mapped by its code; any other result counts as
                        // a communication failure.
                        ActionResult executeResult = setWbColorTempAction.getError();
                        if (executeResult instanceof ActionErrorWithCode)
                        {
                            ActionErrorWithCode actionErrorWithCode = (ActionErrorWithCode) executeResult;
                            short code = actionErrorWithCode.code;
                            WbColorTempGetter.logger.getClass();
                            // response code 8217 is reported as a busy camera
                            wbColorTempErrorHandler.handleSetError(
                                    code == 8217 ?
                                            WbColorTempRepository.SetterErrorCode.DEVICE_BUSY
                                            : WbColorTempRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                            );
                        }
                        else
                        {
                            wbColorTempErrorHandler.handleSetError(
                                    WbColorTempRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                            );
                        }
                    }
                }
            }
        }
        LOG.getClass();
        return Boolean.TRUE;
    }

    @Override
    public final int getPriority()
    {
        // Fixed value returned for every instance, whatever the requested temperature.
        return 30;
    }

}
