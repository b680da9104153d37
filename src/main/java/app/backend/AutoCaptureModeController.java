/*
 * Reads and changes a connected camera's auto-capture mode by looking up actions in the session's
 * ActionRegistry and executing them. It translates between the app's CameraAutoCaptureMode and the
 * client library's AutoCaptureMode. A mode change is not a single write: getTransitionModes plans
 * an ordered chain of intermediate modes, and changeAutoCaptureModes executes one change action
 * per step. Before any step runs, isCaptureExecutable queries the camera's prohibit condition and
 * aborts unless it reports EXECUTABLE. The public operations signal failure by returning null or
 * false, whether the registry is missing, the action is missing or its execution fails.
 */
package app.backend;

import results.ActionError;
import results.ActionErrorWithCode;
import camera.autocapture.GetAutoCaptureModeAction;
import camera.autocapture.GetAutoCaptureProhibitConditionAction;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureProhibitCondition;
import camera.autocapture.ChangeAutoCaptureModeAction;
import app.action.factories.ActionRegistry;
import java.util.ArrayList;

//Change, get Auto Capture Mode
public final class AutoCaptureModeController {
    public static final TagLogger LOGGER = new TagLogger(AutoCaptureModeController.class);
    /**
     * Source of the ActionRegistry. Its controller field is read afresh on every call, and a null
     * controller makes each operation here fail without executing any action.
     */
    public final CameraConnectionManager session;

    public AutoCaptureModeController(CameraConnectionManager session) {
        this.session = session;
    }

    // =========================================
    // Auto Capture Mode
    // =========================================
    public final CameraAutoCaptureMode getAutoCaptureMode() {
        LOGGER.getClass();

        // Returns null in three cases: no registry, no GET_AUTO_CAPTURE_MODE action, or the
        // action's execution failing. Otherwise the action's mode field, filled by execute, is
        // converted back to the app enum.
        ActionRegistry controller = this.session.controller;
        if (controller == null) {
            return null;
        }

        GetAutoCaptureModeAction action = (GetAutoCaptureModeAction)controller.getAction(Actions.GET_AUTO_CAPTURE_MODE);
        if (action == null) {
            return null;
        }

        // action.mode is read only after execute returns true, so a value from a failed read is
        // never converted.
        return action.execute() ? toCameraAutoCaptureMode(action.mode) : null;
    }

    /**
     * Applies a prepared chain of modes in list order, one change action per element, and returns
     * true only when every step succeeds. An empty list, a null registry or a non-executable
     * prohibit condition return false before anything is sent. The first failing step stops the
     * loop, and steps already executed are not undone. For example, [OFF, SETTING_MODE,
     * MOTION_SETTING] executes three changes; a failure on SETTING_MODE returns false after OFF
     * has already been applied.
     */
    public final boolean changeAutoCaptureModes(ArrayList<CameraAutoCaptureMode> modes) {
        if (!modes.isEmpty()) {
            ActionRegistry controller = this.session.controller;
            if (controller == null) {
                LOGGER.getClass();
                return false;
            }

            // The prohibit condition is checked once for the whole chain, not again before each
            // step.
            if (!isCaptureExecutable(controller)) {
                LOGGER.getClass();
                return false;
            }

            int i = 0;
            for(int n = modes.size(); i < n; ++i) {
                CameraAutoCaptureMode mode = modes.get(i);

                mode.name();
                LOGGER.getClass();
                // Conversion returns null only for a constant outside the eight mapped cases, and
                // that ends the chain just like a failed execution.
                AutoCaptureMode ptpMode = toAutoCaptureMode(mode);
                if (ptpMode == null) {
                    return false;
                }

                // The action is fetched from the registry on every iteration and its mode field is
                // overwritten before each execute, so the list order is the order in which changes
                // are sent.
                ChangeAutoCaptureModeAction act = (ChangeAutoCaptureModeAction)controller.getAction(Actions.CHANGE_AUTO_CAPTURE_MODE);
                if (act == null) {
                    return false;
                }

                act.mode = ptpMode;
                if (!act.execute()) {
                    ActionError error = act.getError();
                    if (error instanceof ActionErrorWithCode) {
                        ((ActionErrorWithCode)error).getClass();
                    }
                    return false;
                }
            }

            return true;
        } else {
            LOGGER.getClass();
            return false;
        }
    }

    /**
     * Plans the path with getTransitionModes and then runs it. The from argument is taken from the
     * caller and is not read from the camera. When from equals to, or for any pair the table
     * lacks, the plan is empty and false is returned without touching the camera, so asking for
     * the current mode reports failure.
     */
    public final boolean changeAutoCaptureMode(CameraAutoCaptureMode from, CameraAutoCaptureMode to) {
        ArrayList<CameraAutoCaptureMode> modes = getTransitionModes(from, to);
        if (modes.isEmpty()) {
            return false;
        } else {
            modes.toString();
            LOGGER.getClass();
            return changeAutoCaptureModes(modes);
        }
    }

    // =========================================
    // Utils
    // =========================================
    public static final AutoCaptureMode toAutoCaptureMode(CameraAutoCaptureMode mode) {
        // Maps each constant to the client library constant with the same name. A null argument
        // makes the switch throw NullPointerException, and an unmapped constant falls through to
        // null.
        switch (mode) {
            case OFF:                   return AutoCaptureMode.OFF;
            case EXECUTE_MODE:          return AutoCaptureMode.EXECUTE_MODE;
            case CONFIRM_MODE:          return AutoCaptureMode.CONFIRM_MODE;
            case SETTING_MODE:          return AutoCaptureMode.SETTING_MODE;
            case MOTION_SETTING:        return AutoCaptureMode.MOTION_SETTING;
            case SUBJECT_SETTING:       return AutoCaptureMode.SUBJECT_SETTING;
            case DISTANCE_SETTING:      return AutoCaptureMode.DISTANCE_SETTING;
            case CAPTURE_AREA_SETTING:  return AutoCaptureMode.CAPTURE_AREA_SETTING;
        }

        return null;
    }

    /**
     * Inverse of toAutoCaptureMode, applied here only to the mode read by getAutoCaptureMode.
     */
    private static final CameraAutoCaptureMode toCameraAutoCaptureMode(AutoCaptureMode mode) {
        switch (mode) {
            case OFF:                   return CameraAutoCaptureMode.OFF;
            case EXECUTE_MODE:          return CameraAutoCaptureMode.EXECUTE_MODE;
            case CONFIRM_MODE:          return CameraAutoCaptureMode.CONFIRM_MODE;
            case SETTING_MODE:          return CameraAutoCaptureMode.SETTING_MODE;
            case MOTION_SETTING:        return CameraAutoCaptureMode.MOTION_SETTING;
            case SUBJECT_SETTING:       return CameraAutoCaptureMode.SUBJECT_SETTING;
            case DISTANCE_SETTING:      return CameraAutoCaptureMode.DISTANCE_SETTING;
            case CAPTURE_AREA_SETTING:  return CameraAutoCaptureMode.CAPTURE_AREA_SETTING;
        }

        return null;
    }

    // Modes to pass through, in order, to get from one mode to another
    public static final ArrayList<CameraAutoCaptureMode> getTransitionModes(CameraAutoCaptureMode from, CameraAutoCaptureMode to) {
        // Builds the ordered list of modes to set. The list excludes from, and every non-empty
        // list ends with to. EXECUTE_MODE is only ever entered from CONFIRM_MODE, so OFF to
        // EXECUTE_MODE gives [SETTING_MODE, CONFIRM_MODE, EXECUTE_MODE]. Leaving EXECUTE_MODE for
        // any setting mode goes through OFF and then SETTING_MODE.
        ArrayList<CameraAutoCaptureMode> list = new ArrayList<>();
        // A from equal to to matches no inner case and leaves the list empty. A null from makes
        // the switch throw.
        switch (from) {
            case OFF: {
                switch(to) {
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CONFIRM_MODE); list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                }
                break;
            }
            case EXECUTE_MODE: {
                switch(to) {
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.OFF); list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.OFF); list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.OFF); list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.OFF); list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.OFF); list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                }
                break;
            }
            case CONFIRM_MODE: {
                switch(to) {
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                }
                break;
            }
            // From SETTING_MODE every target is one step away except EXECUTE_MODE, which still
            // needs CONFIRM_MODE first.
            case SETTING_MODE: {
                switch(to) {
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                }
                break;
            }
            // MOTION_SETTING, SUBJECT_SETTING and DISTANCE_SETTING switch among themselves, to
            // CONFIRM_MODE and back to SETTING_MODE in one step, and they reach
            // CAPTURE_AREA_SETTING directly.
            case MOTION_SETTING:{
                switch(to) {
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                }
                break;
            }
            case SUBJECT_SETTING: {
                switch(to) {
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                }
                break;
            }
            case DISTANCE_SETTING: {
                switch(to) {
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case CAPTURE_AREA_SETTING:  list.add(CameraAutoCaptureMode.CAPTURE_AREA_SETTING); break;
                }
                break;
            }
            // CAPTURE_AREA_SETTING behaves like OFF: apart from OFF itself, every route starts by
            // setting SETTING_MODE, so even CONFIRM_MODE takes two steps.
            case CAPTURE_AREA_SETTING: {
                switch(to) {
                    case OFF:                   list.add(CameraAutoCaptureMode.OFF); break;
                    case EXECUTE_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CONFIRM_MODE); list.add(CameraAutoCaptureMode.EXECUTE_MODE); break;
                    case CONFIRM_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.CONFIRM_MODE); break;
                    case SETTING_MODE:          list.add(CameraAutoCaptureMode.SETTING_MODE); break;
                    case MOTION_SETTING:        list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.MOTION_SETTING); break;
                    case SUBJECT_SETTING:       list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.SUBJECT_SETTING); break;
                    case DISTANCE_SETTING:      list.add(CameraAutoCaptureMode.SETTING_MODE); list.add(CameraAutoCaptureMode.DISTANCE_SETTING); break;
                }
                break;
            }
            default:
                break;
        }
        return list;
    }

    /**
     * Maps a numeric error code to a change error category. 8221, 8198 and 8207 each get their own
     * category, and every other value, for example 8192, becomes SYSTEM_ERROR.
     */
    public static final ChangeAutoCaptureModeErrorCode toChangeErrorCode(short code) {
        switch(code) {
            case 8221:  return ChangeAutoCaptureModeErrorCode.INVALID_PARAMETER;
            case 8198:  return ChangeAutoCaptureModeErrorCode.PARAMETER_NOT_SUPPORTED;
            case 8207:  return ChangeAutoCaptureModeErrorCode.ACCESS_DENIED;

            default:
                return ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR;
        }
    }

    /**
     * Returns true only when four things hold: the registry offers the prohibit-condition query,
     * the action is obtained, it executes, and the reported condition is EXECUTABLE. Every other
     * outcome returns false, so an unknown state blocks mode changes. The controller must be
     * non-null, because hasAction is called on it directly.
     */
    public static final boolean isCaptureExecutable(ActionRegistry controller) {
        if (!controller.hasAction(Actions.GET_AUTO_CAPTURE_PROHIBIT_CONDITION)) {
            LOGGER.getClass();
            return false;
        }

        // Because hasAction is checked first, a registry without the query is rejected before the
        // lookup and cast.
        GetAutoCaptureProhibitConditionAction action = (GetAutoCaptureProhibitConditionAction)controller.getAction(Actions.GET_AUTO_CAPTURE_PROHIBIT_CONDITION);
        if (action != null) {
            if (action.execute()) {
                // prohibitCondition is read only after a successful execute.
                AutoCaptureProhibitCondition condition = action.prohibitCondition;

                condition.name();
                LOGGER.getClass();
                return condition == AutoCaptureProhibitCondition.EXECUTABLE;
            } else {
                ActionError error = action.getError();
                if (error instanceof ActionErrorWithCode) {
                    ((ActionErrorWithCode)error).getClass();
                    LOGGER.getClass();
                } else {
                    LOGGER.getClass();
                }

                return false;
            }
        } else {
            LOGGER.getClass();
            return false;
        }
    }
}
