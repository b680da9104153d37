/*
 * Builds one auto-capture, shooting-count, lens, date-time or mode action per create() call,
 * picking the type from the fixed kind and binding it to the shared CameraOperationTable. Kinds 0
 * to 9 map to distinct actions with neutral starting values, and every other kind builds a
 * program-mode setter wired to a fresh exposure-compensation listener.
 */
package app.action.factories;

import app.camera.actions.PtpActionDispatcher;
import app.camera.modes.GetCameraModeAction;
import app.camera.modes.SetCameraModeAction;
import app.ptp.action.ActionStateHolder;

import camera.actions.ChangeApplicationModeAction;
import camera.actions.GetLensFocalMaxAction;
import camera.actions.GetShootingCountAction;
import camera.actions.SetProgramModeAction;
import camera.actions.SetWideAreaAFC1Action;
import camera.actions.UpdateDateTimeAction;
import camera.ptpclient.ExposureCompensationListener;
import camera.autocapture.GetAutoCaptureModeAction;
import camera.autocapture.GetAutoCaptureProhibitConditionAction;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;
import camera.actions.ChangeApplicationModeAction.Mode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureProhibitCondition;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SubSlotSaveMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC1;

public final class CameraModeActionFactory implements Factory {

    /**
     * Values 0 to 9 select listed branches; 10 and any other value, negative ones included, take
     * the default branch.
     */
    public final int kind;

    public final CameraOperationTable context;

    public CameraModeActionFactory(CameraOperationTable context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public ActionStateHolder create() {
        CameraOperationTable c = context;

        // A new action is returned on each call; for example kind 4 yields a GetLensFocalMaxAction
        // whose lensFocalMax is 0.
        switch (kind) {
            case 0: {
                GetAutoCaptureModeAction action = new GetAutoCaptureModeAction(c);
                action.mode = AutoCaptureMode.UNKNOWN;
                return action;
            }
            case 1: {
                GetShootingCountAction action = new GetShootingCountAction(c);
                action.continuousShootingCount = 0;
                action.burstNumber = 0;
                return action;
            }
            case 2: {
                SetWideAreaAFC1Action action = new SetWideAreaAFC1Action(c);
                action.wideAreaAfc1 = WideAreaAFC1.UNKNOWN;
                return action;
            }
            case 3: {
                UpdateDateTimeAction action = new UpdateDateTimeAction(c);
                action.dateTime = null;
                return action;
            }
            case 4: {
                GetLensFocalMaxAction action = new GetLensFocalMaxAction(c);
                action.lensFocalMax = 0;
                return action;
            }
            case 5: {
                ChangeApplicationModeAction action = new ChangeApplicationModeAction(c);
                action.mode = Mode.UNKNOWN;
                return action;
            }
            case 6: {
                GetAutoCaptureProhibitConditionAction action = new GetAutoCaptureProhibitConditionAction(c);
                action.prohibitCondition = AutoCaptureProhibitCondition.UNKNOWN;
                return action;
            }
            // The set and get camera-mode actions take only the table and have no field set here.
            case 7:
                return new SetCameraModeAction(c);
            case 8:
                return new GetCameraModeAction(c);
            case 9: {
                // Kind 9 goes through the generic dispatcher with code 17 rather than a dedicated
                // action class.
                PtpActionDispatcher action = new PtpActionDispatcher(c, 17);
                SubSlotSaveMode mode = SubSlotSaveMode.UNKNOWN;
                return action;
            }
            default: {
                // The listener is attached to the table before the action is built, and the same
                // instance is passed to the action, so table and action share one listener; each
                // call to create() attaches another new listener.
                ExposureCompensationListener listener = new ExposureCompensationListener();
                c.attach(listener);
                SetProgramModeAction action = new SetProgramModeAction(c, listener);
                action.programMode = ProgramMode.UNKNOWN;
                return action;
            }
        }
    }
}
