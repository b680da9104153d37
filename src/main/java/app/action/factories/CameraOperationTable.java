/*
 * Keeps a map from action keys to factory objects, limited to what the connected camera reports.
 * The constructor seeds the connection actions. setConnectedModelName stores the model name and
 * calls registerAllHandlers, which tests the session's operation codes, device codes, property
 * ids, event codes and, for some keys, the model through ModelSupport. For each key it then puts a
 * new factory or removes the key. Most keys are decided inline, and the rest go through register
 * helpers that take the table and the map and follow the same put-or-remove rule. Because nearly
 * every check ends in a put or a remove, a later rebuild also withdraws keys that no longer
 * qualify.
 */
package app.action.factories;

import app.util.FragmentUtils;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.ZZoomDriveAction;
import app.liveview.actions.StartLiveViewAction;

import camera.actions.GetExposureCompensationAction;
import camera.actions.GetWbColorTempAction;
import camera.actions.SetExposureMeteringModeAction;
import camera.actions.SetWbColorTempAction;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import camera.ptpclient.AbstractDataOperation;
import camera.ptpclient.AbstractOperationCommand;
import camera.ptpclient.AutoCaptureCommand;
import camera.ptpclient.AutoCaptureOperation;
import camera.ptpclient.BlockCommand;
import camera.ptpclient.BufferResponseCommand;
import camera.ptpclient.ByteArrayCommand;
import camera.ptpclient.ByteBlockCommand;
import camera.ptpclient.ByteDataCommand;
import camera.ptpclient.CallOperationTransaction;
import camera.ptpclient.CaptureAreaCommand;
import camera.ptpclient.CloseSessionCommand;
import camera.ptpclient.CommandResponseHandler;
import camera.ptpclient.DataFetchOperation;
import camera.ptpclient.DataReceiveOperation;
import camera.ptpclient.DataRequestCommand;
import camera.ptpclient.DataStreamCommand;
import camera.ptpclient.DeviceValueOperation;
import camera.ptpclient.SingleIntCommand;
import camera.ptpclient.GenericPayloadTransaction;
import camera.ptpclient.GetObjectsMetaDataTransaction;
import camera.ptpclient.GetStringTransaction;
import camera.ptpclient.GetThumbnailTransaction;
import camera.ptpclient.IntArgCommandB;
import camera.ptpclient.IntArrayCommand;
import camera.ptpclient.IntArrayOperation;
import camera.ptpclient.IntArrayOperation2;
import camera.ptpclient.IntCommandBase;
import camera.ptpclient.Metadata;
import camera.ptpclient.ModelSupport;
import camera.ptpclient.NoArgCommandC;
import camera.ptpclient.NoArgCommandF;
import camera.ptpclient.NoArgCommandG;
import camera.ptpclient.NoDataOperation;
import camera.ptpclient.OpenSessionCommand;
import camera.ptpclient.OperationSetCommandA;
import camera.ptpclient.OperationSetCommandB;
import camera.ptpclient.OperationSetCommandC;
import camera.ptpclient.PropertyListOperation;
import camera.ptpclient.PtpSocketSession;
import camera.ptpclient.RawDataCommand;
import camera.ptpclient.ReadyWaitOperation;
import camera.ptpclient.ReleaseCommand;
import camera.ptpclient.SendResultTransaction;
import camera.ptpclient.SessionTask;
import camera.ptpclient.SetModeTransaction;
import camera.ptpclient.ShortCommandBase;
import camera.ptpclient.SimpleCallSequence;
import camera.ptpclient.SingleIntCommand;
import camera.ptpclient.VendorCodesCommand;
import camera.ptpclient.IntPairResponseCommand;

/**
 * The class relies on members inherited from CameraSession: the operationTable map it fills, the
 * supportsOperations, supportsCodes, supportsProperty, supportsProperties and containsCode checks,
 * getConnection, and the eventCodes set. Being final, it cannot be subclassed to alter the gating.
 */
public final class CameraOperationTable extends CameraSession {
    /**
     * Read through ModelSupport.forModel by registerSetMovieExposureCompensation, registerGetMovieExposureCompensation and the model-gated entries in
     * registerAllHandlers. The table reflects the value at the time registration runs. Assigning
     * it later changes nothing until registerAllHandlers runs again.
     */
    public String cameraModel;

    /**
     * A new session offers the connection actions before the camera has reported any code: the
     * Wi-Fi and USB connects (TableBoundFactory kind 5, SettingFactory kind 20) and the disconnect
     * (SettingFactory's default kind). registerAllHandlers adds the camera's actions beside them.
     */
    public CameraOperationTable() {
        // TableBoundFactory receives this as both of its first two arguments, the same pairing the
        // TableBoundFactory entries in registerAllHandlers use. None of the three keys seeded here
        // is put or removed by registerAllHandlers or the register helpers, so they survive every
        // later rebuild.
        operationTable.put(Actions.CONNECT_WIFI, new TableBoundFactory(this, this, 5));
        operationTable.put(Actions.CONNECT_USB, new SettingFactory(this, 20));
        operationTable.put(Actions.DISCONNECT, new SettingFactory(this, -1));
    }

    @Override
    public void setConnectedModelName(String modelName) {
        // A null name leaves cameraModel unchanged rather than clearing it. A camera that reports
        // no name is therefore gated by the ModelSupport answers for the previously stored model,
        // or for null if none was ever stored. The rebuild below still runs in that case.
        if (modelName != null) {
            this.cameraModel = modelName;
        }
        // The rebuild runs on every call, even when the name is unchanged. Each qualifying key
        // gets a newly constructed factory that replaces the one stored before, so code still
        // holding an earlier factory from the map keeps a different object.
        registerAllHandlers();
    }

    /**
     * Adds GET_RATING with no capability check, so it is present whatever the camera reports. registerGetDuration,
     * registerGetFrameRate and registerGetVideoFourCcCode do the same for their keys.
     */
    public static void registerGetRating(CameraOperationTable table, HashMap map) {
        // HashMap.put replaces any existing mapping, so repeated rebuilds leave exactly one
        // GET_RATING entry, and no path in this class removes it.
        map.put(Actions.GET_RATING, new RequestFactory(table, 14));
    }

    /**
     * GET_LENS_TYPE_ML is decided by two checks. kotlinx.coroutines.a_2.q must return true for a
     * freshly created set passed as both its first and third arguments, and containsCode must then
     * be false for that same set and -12057. If either check fails, control falls through to the
     * remove, so a key put by an earlier rebuild disappears once the camera stops qualifying.
     */
    public static void registerGetLensTypeMl(CameraOperationTable table, HashMap map) {
        HashSet set = new HashSet();
        if (kotlinx.coroutines.a_2.q(set, table, set)) {
            // The cast keeps -12057 a short, which fits because the short range is -32768 to
            // 32767. containsCode sees whatever the set holds after the a_2.q call, since the same
            // object is passed to both.
            if (!table.containsCode(set, (short) -12057)) {
                map.put(Actions.GET_LENS_TYPE_ML, new PropertyFactory(table, 18));
                return;
            }
        }
        map.remove(Actions.GET_LENS_TYPE_ML);
    }

    /**
     * Getter for auto capture subject detection type. Property 118871 is the one registerSetAutoCaptureSubjectDetectionType checks for the
     * setter, so keep the two in step. Auto capture getters here ask for IntCommandBase
     * operations, while the matching setters ask for AbstractDataOperation plus
     * DeviceValueOperation.
     */
    public static void registerGetAutoCaptureSubjectDetectionType(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        // 118871 is above Short.MAX_VALUE (32767), so property ids are boxed as Integer, while
        // operation and device codes in this class are boxed as Short. HashSet matching uses
        // equals, and Integer.valueOf(118871) never equals a Short, so the two kinds of id cannot
        // share one set and still match.
        set.add(118871);
        // The property set is built before the operation test but is consulted only when that test
        // passes, because of the nested if. A camera lacking the IntCommandBase operations loses
        // the key whatever properties it reports.
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE, new PropertyFactory(table, 24));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE);
    }

    /**
     * Setter paired with registerGetAutoCaptureCaptureCriteria through property 118866. It needs both the AbstractDataOperation and
     * DeviceValueOperation codes and the property.
     */
    public static void registerSetAutoCaptureCaptureCriteria(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        // The setter needs the union of both operation groups. HashSet keeps a single copy of any
        // code the two groups share, so overlap between them does not change what
        // supportsOperations is asked.
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            // Some registrars pass the int id to supportsProperty, and others pass a one-element
            // set to supportsProperties. When changing a getter and setter pair, check which form
            // each side calls, since they are separate session methods.
            if (table.supportsProperty(118866)) {
                map.put(Actions.SET_AUTO_CAPTURE_CAPTURE_CRITERIA, new CameraActionFactory(table, 21));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_CAPTURE_CRITERIA);
    }

    /**
     * Reads the auto capture wait time using the IntCommandBase operations and property 118873. No
     * registrar for a matching setter exists in this class, so this key is decided on its own.
     */
    public static void registerGetAutoCaptureWaitAfterShootingTime(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118873)) {
                map.put(Actions.GET_AUTO_CAPTURE_WAIT_AFTER_SHOOTING_TIME, new CameraActionFactory(table, 3));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_WAIT_AFTER_SHOOTING_TIME);
    }

    /**
     * DEVICE_READY depends only on the NoDataOperation codes, with no property or code check. The
     * same NoDataOperation codes also appear in the sets for AF_DRIVE, MF_DRIVE, CAPTURE and the
     * bulb pair in registerAllHandlers.
     */
    public static void registerDeviceReady(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(NoDataOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.DEVICE_READY, new ControlFactory(table, 27));
            return;
        }
        map.remove(Actions.DEVICE_READY);
    }

    /**
     * Setter paired with registerGetAutoCaptureFocusFar through property 118831.
     */
    public static void registerSetAutoCaptureFocusFar(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118831)) {
                // The second factory argument is reused across factory classes. The 10 here also
                // appears with SettingFactory in registerSetAutoCaptureFocusNear and ControlFactory in registerSetAutoCaptureSubjectDetectionType. Searching by the
                // number alone finds unrelated entries.
                map.put(Actions.SET_AUTO_CAPTURE_FOCUS_FAR, new PropertyFactory(table, 10));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_FOCUS_FAR);
    }

    /**
     * GET_SHOOTING_COUNT uses two sets. hashSet, the one handed to FragmentUtils.mergeIntoSet,
     * goes to supportsOperations. The set that mergeIntoSet returns, once the four codes below are
     * added to it, goes to supportsCodes. Both checks must pass.
     */
    public static void registerGetShootingCount(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        // Each code is boxed with Short.valueOf because HashSet lookups use equals, and Short
        // 20499 never equals Integer 20499. Three of the four codes are the ones the still capture
        // mode, quick still capture mode and burst number registrars pass singly, while -11852
        // appears nowhere else in this class.
        mergeIntoSet.add(Short.valueOf((short) 20499));
        mergeIntoSet.add(Short.valueOf((short) -12042));
        mergeIntoSet.add(Short.valueOf((short) 20504));
        mergeIntoSet.add(Short.valueOf((short) -11852));
        if (table.supportsOperations(hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_SHOOTING_COUNT, new CameraModeActionFactory(table, 1));
                return;
            }
        }
        map.remove(Actions.GET_SHOOTING_COUNT);
    }

    /**
     * Setter paired with registerGetAutoCaptureFocusNear through property 118830.
     */
    public static void registerSetAutoCaptureFocusNear(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118830)) {
                map.put(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR, new SettingFactory(table, 10));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR);
    }

    /**
     * Setter paired with registerGetMovieFnumber. Both exclude the entry when containsCode is true for -11863.
     */
    public static void registerSetMovieFnumber(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            // containsCode is given the operation union itself rather than a separate code set,
            // and the key is put only when it answers false. The getter instead tests the set it
            // passed to a_2.q, so the two sides test different objects with the same code.
            if (!table.containsCode(singleton, (short) -11863)) {
                map.put(Actions.SET_MOVIE_FNUMBER, new PropertyFactory(table, 7));
                return;
            }
        }
        map.remove(Actions.SET_MOVIE_FNUMBER);
    }

    /**
     * Getter paired with registerSetBurstNumber through code 20504.
     */
    public static void registerGetBurstNumber(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        // Only the boolean result of a_2.r is used. Its arguments are the code, the set returned
        // by FragmentUtils.mergeIntoSet, the table and the original set, in that order, and
        // supportsCodes then checks the returned set.
        if (kotlinx.coroutines.a_2.r((short) 20504, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_BURST_NUMBER, new ControlFactory(table, 26));
                return;
            }
        }
        map.remove(Actions.GET_BURST_NUMBER);
    }

    /**
     * Setter paired with registerGetAutoCaptureMotionDirection through property 118869.
     */
    public static void registerSetAutoCaptureMotionDirection(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118869)) {
                map.put(Actions.SET_AUTO_CAPTURE_MOTION_DIRECTION, new ControlFactory(table, 9));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_MOTION_DIRECTION);
    }

    /**
     * Getter paired with registerSetSilentMode through property 118801.
     */
    public static void registerGetSilentMode(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118801);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_SILENT_MODE, new RequestFactory(table, 22));
                return;
            }
        }
        map.remove(Actions.GET_SILENT_MODE);
    }

    /**
     * GET_AE_LOCK_STATUS follows the read pattern most code-gated getters use: a_2.r gets the code
     * -12027 with the merge set, then supportsCodes must accept that merge set. No AE lock setter
     * is registered in this class. Any failing step falls through to the remove.
     */
    public static void registerGetAeLockStatus(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12027, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_AE_LOCK_STATUS, new RequestFactory(table, 28));
                return;
            }
        }
        map.remove(Actions.GET_AE_LOCK_STATUS);
    }

    /**
     * Gated on code -11898. registerGetCSpeedLow handles the matching low-speed getter with its own code.
     */
    public static void registerGetCSpeedHigh(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -11898, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_C_SPEED_HIGH, new RequestFactory(table, 27));
                return;
            }
        }
        map.remove(Actions.GET_C_SPEED_HIGH);
    }

    /**
     * Getter paired with registerSetMovieFnumber through code -11863.
     */
    public static void registerGetMovieFnumber(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.q(hashSet, table, hashSet)) {
            // Unlike the setter, the getter's set is not filled from any operation class here.
            // a_2.q receives the new set in its first and third places, and containsCode is then
            // asked about that same set.
            if (!table.containsCode(hashSet, (short) -11863)) {
                map.put(Actions.GET_MOVIE_FNUMBER, new SettingFactory(table, 0));
                return;
            }
        }
        map.remove(Actions.GET_MOVIE_FNUMBER);
    }

    /**
     * Getter paired with registerSetStillCaptureMode through code 20499. registerGetShootingCount also includes this code.
     */
    public static void registerGetStillCaptureMode(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) 20499, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_STILL_CAPTURE_MODE, new PropertyFactory(table, 28));
                return;
            }
        }
        map.remove(Actions.GET_STILL_CAPTURE_MODE);
    }

    /**
     * Setter paired with registerGetAutoCaptureMotionSpeed through property 118867.
     */
    public static void registerSetAutoCaptureMotionSpeed(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118867)) {
                map.put(Actions.SET_AUTO_CAPTURE_MOTION_SPEED, new PropertyFactory(table, 29));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_MOTION_SPEED);
    }

    /**
     * SET_MOVIE_SHUTTER_SPEED requires the AbstractOperationCommand and GenericPayloadTransaction
     * operations and containsCode false for -11864. The matching GET_MOVIE_SHUTTER_SPEED is
     * decided inline at the end of the inline section of registerAllHandlers with the same code,
     * and this method is the first helper called after it.
     */
    public static void registerSetMovieShutterSpeed(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (!table.containsCode(singleton, (short) -11864)) {
                map.put(Actions.SET_MOVIE_SHUTTER_SPEED, new RequestFactory(table, 19));
                return;
            }
        }
        map.remove(Actions.SET_MOVIE_SHUTTER_SPEED);
    }

    /**
     * GET_AWB_LOCK_STATUS is gated on code -11985 through a_2.r and supportsCodes on the merge
     * set, the same shape as registerGetAeLockStatus with its own code. No setter is registered
     * for it.
     */
    public static void registerGetAwbLockStatus(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -11985, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_AWB_LOCK_STATUS, new ControlFactory(table, 6));
                return;
            }
        }
        map.remove(Actions.GET_AWB_LOCK_STATUS);
    }

    /**
     * The low-speed counterpart of registerGetCSpeedHigh, gated on -12184 instead of -11898. The
     * two are decided independently, so a camera can expose either one, both or neither.
     */
    public static void registerGetCSpeedLow(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12184, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_C_SPEED_LOW, new PropertyFactory(table, 9));
                return;
            }
        }
        map.remove(Actions.GET_C_SPEED_LOW);
    }

    /**
     * Setter paired with registerGetAutoCaptureMotionSubjectSize through property 118868.
     */
    public static void registerSetAutoCaptureMotionSubjectSize(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118868)) {
                map.put(Actions.SET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE, new CameraActionFactory(table, 9));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE);
    }

    /**
     * Getter paired with registerSetStillCaptureModeQuick through code -12042.
     */
    public static void registerGetStillCaptureModeQuick(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12042, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_STILL_CAPTURE_MODE_QUICK, new ControlFactory(table, 2));
                return;
            }
        }
        map.remove(Actions.GET_STILL_CAPTURE_MODE_QUICK);
    }

    /**
     * Getter paired with registerSetAdl through code -11954.
     */
    public static void registerGetAdl(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -11954, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_ADL, new RequestFactory(table, 11));
                return;
            }
        }
        map.remove(Actions.GET_ADL);
    }

    /**
     * The operation set is copied from ByteDataCommand.supportedOperations, not from
     * getCallOperationCodes. registerSetCameraSetting uses SingleIntCommand for the setter.
     */
    public static void registerGetCameraSetting(CameraOperationTable table, HashMap map) {
        // The HashSet copy constructor gives supportsOperations a separate set holding the same
        // codes, so the collection returned by supportedOperations is not itself passed on. No
        // property or code check follows, so the operations alone decide GET_CAMERA_SETTING.
        Set hashSet = new HashSet(ByteDataCommand.supportedOperations());
        if (table.supportsOperations(hashSet)) {
            map.put(Actions.GET_CAMERA_SETTING, new RequestFactory(table, 16));
            return;
        }
        map.remove(Actions.GET_CAMERA_SETTING);
    }

    /**
     * Setter paired with registerGetAutoCaptureSelectUserPreset through property 118874.
     */
    public static void registerSetAutoCaptureSelectUserPreset(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118874)) {
                map.put(Actions.SET_AUTO_CAPTURE_SELECT_USER_PRESET, new CameraActionFactory(table, 20));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_SELECT_USER_PRESET);
    }

    /**
     * Getter paired with registerSetStillFocusMeteringMode through code -12195.
     */
    public static void registerGetStillFocusMeteringMode(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12195, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_STILL_FOCUS_METERING_MODE, new CameraActionFactory(table, 18));
                return;
            }
        }
        map.remove(Actions.GET_STILL_FOCUS_METERING_MODE);
    }

    /**
     * Setter paired with registerGetAutoCaptureSubjectDetectionSize through property 118870.
     */
    public static void registerSetAutoCaptureSubjectDetectionSize(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118870)) {
                map.put(Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE, new SettingFactory(table, 19));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE);
    }

    /**
     * Setter paired with registerGetPreCapturePostReleaseBurst through property 118822.
     */
    public static void registerSetPreCapturePostReleaseBurst(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118822);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.SET_PRE_CAPTURE_POST_RELEASE_BURST, new PropertyFactory(table, 1));
                return;
            }
        }
        map.remove(Actions.SET_PRE_CAPTURE_POST_RELEASE_BURST);
    }

    /**
     * Setter paired with registerGetAutoCaptureSubjectDetectionType through property 118871.
     */
    public static void registerSetAutoCaptureSubjectDetectionType(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118871)) {
                map.put(Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE, new ControlFactory(table, 10));
                return;
            }
        }
        map.remove(Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE);
    }

    /**
     * Depends only on ByteBlockCommand.supportedOperations. The setter registerSetCaptureArea uses CaptureAreaCommand
     * instead.
     */
    public static void registerGetCaptureArea(CameraOperationTable table, HashMap map) {
        Set hashSet = new HashSet();
        hashSet.addAll(ByteBlockCommand.supportedOperations());
        if (table.supportsOperations(hashSet)) {
            map.put(Actions.GET_CAPTURE_AREA, new CameraActionFactory(table, 28));
            return;
        }
        map.remove(Actions.GET_CAPTURE_AREA);
    }

    /**
     * Getter paired with registerSetAutoCaptureCaptureCriteria through property 118866.
     */
    public static void registerGetAutoCaptureCaptureCriteria(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118866);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_CAPTURE_CRITERIA, new ControlFactory(table, 4));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_CAPTURE_CRITERIA);
    }

    /**
     * Getter paired with registerSetStillFocusMode through code -12191.
     */
    public static void registerGetStillFocusMode(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12191, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_STILL_FOCUS_MODE, new RequestFactory(table, 21));
                return;
            }
        }
        map.remove(Actions.GET_STILL_FOCUS_MODE);
    }

    /**
     * SET_AUTO_CAPTURE_TIMING_OPTIONS depends only on AutoCaptureCommand codes, without the
     * property check the other auto capture setters make. No timing options getter is registered
     * in this class.
     */
    public static void registerSetAutoCaptureTimingOptions(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AutoCaptureCommand.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.SET_AUTO_CAPTURE_TIMING_OPTIONS, new SettingFactory(table, 24));
            return;
        }
        map.remove(Actions.SET_AUTO_CAPTURE_TIMING_OPTIONS);
    }

    /**
     * Setter paired with registerGetPreCapturePreReleaseBurst through property 118821.
     */
    public static void registerSetPreCapturePreReleaseBurst(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118821);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.SET_PRE_CAPTURE_PRE_RELEASE_BURST, new ControlFactory(table, 19));
                return;
            }
        }
        map.remove(Actions.SET_PRE_CAPTURE_PRE_RELEASE_BURST);
    }

    /**
     * Getter paired with registerSetAutoCaptureFocusFar through property 118831.
     */
    public static void registerGetAutoCaptureFocusFar(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118831);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_FOCUS_FAR, new SettingFactory(table, 3));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_FOCUS_FAR);
    }

    /**
     * Gated on code -12240. registerGetCaptureAreaDrawInfo and registerGetCaptureArea handle the other capture area reads.
     */
    public static void registerGetCaptureAreaCrop(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12240, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_CAPTURE_AREA_CROP, new ControlFactory(table, 17));
                return;
            }
        }
        map.remove(Actions.GET_CAPTURE_AREA_CROP);
    }

    /**
     * Setter paired with registerGetBurstNumber through code 20504. A fresh empty set is the second argument to a_2.r,
     * and the operation union is the fourth. The getter passes the set handed to
     * FragmentUtils.mergeIntoSet.
     */
    public static void registerSetBurstNumber(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20504, hashSet, table, singleton)) {
            // supportsCodes examines the same object that was passed second to a_2.r, so that call
            // and this check must keep sharing one set.
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_BURST_NUMBER, new ControlFactory(table, 16));
                return;
            }
        }
        map.remove(Actions.SET_BURST_NUMBER);
    }

    /**
     * GET_CAPTURE_AREA_DRAW_INFO is gated by BlockCommand.supportedOperations alone.
     * GET_CAPTURE_AREA uses ByteBlockCommand and GET_CAPTURE_AREA_CROP uses a code check, so the
     * three capture area reads can be present in any combination.
     */
    public static void registerGetCaptureAreaDrawInfo(CameraOperationTable table, HashMap map) {
        Set hashSet = new HashSet();
        hashSet.addAll(BlockCommand.supportedOperations());
        if (table.supportsOperations(hashSet)) {
            map.put(Actions.GET_CAPTURE_AREA_DRAW_INFO, new PropertyFactory(table, 12));
            return;
        }
        map.remove(Actions.GET_CAPTURE_AREA_DRAW_INFO);
    }

    /**
     * Getter paired with registerSetAutoCaptureFocusNear through property 118830.
     */
    public static void registerGetAutoCaptureFocusNear(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118830);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_FOCUS_NEAR, new ControlFactory(table, 5));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_FOCUS_NEAR);
    }

    /**
     * Setter paired with registerGetSilentMode through property 118801.
     */
    public static void registerSetSilentMode(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118801);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.SET_SILENT_MODE, new SettingFactory(table, 18));
                return;
            }
        }
        map.remove(Actions.SET_SILENT_MODE);
    }

    /**
     * SET_CAMERA_SETTING and SET_FTP_CONNECTION_STATUS are each gated only by a copy of
     * SingleIntCommand.supportedOperations, so one check decides both. The getter in
     * registerGetCameraSetting uses ByteDataCommand instead, so the setter can be present without
     * the getter.
     */
    public static void registerSetCameraSetting(CameraOperationTable table, HashMap map) {
        Set hashSet = new HashSet(SingleIntCommand.supportedOperations());
        if (table.supportsOperations(hashSet)) {
            map.put(Actions.SET_CAMERA_SETTING, new CameraActionFactory(table, 10));
            return;
        }
        map.remove(Actions.SET_CAMERA_SETTING);
    }

    public static void registerGetDuration(CameraOperationTable table, HashMap map) {
        map.put(Actions.GET_DURATION, new ControlFactory(table, 23));
    }

    /**
     * GET_AUTO_CAPTURE_FOCUS_RANGE reads property 118881 through the IntCommandBase operations. No
     * setter registrar exists for it here, unlike focus near (118830) and focus far (118831).
     */
    public static void registerGetAutoCaptureFocusRange(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118881);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_FOCUS_RANGE, new SettingFactory(table, 14));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_FOCUS_RANGE);
    }

    /**
     * Setter paired with registerGetStillCaptureMode through code 20499.
     */
    public static void registerSetStillCaptureMode(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20499, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_STILL_CAPTURE_MODE, new PropertyFactory(table, 21));
                return;
            }
        }
        map.remove(Actions.SET_STILL_CAPTURE_MODE);
    }

    /**
     * SET_CAPTURE_AREA depends on CaptureAreaCommand codes only. It is independent of the
     * ByteBlockCommand check for GET_CAPTURE_AREA, so the area can be settable without being
     * readable, or the reverse.
     */
    public static void registerSetCaptureArea(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(CaptureAreaCommand.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.SET_CAPTURE_AREA, new ControlFactory(table, 29));
            return;
        }
        map.remove(Actions.SET_CAPTURE_AREA);
    }

    /**
     * Setter paired with registerGetStillCaptureModeQuick through code -12042.
     */
    public static void registerSetStillCaptureModeQuick(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -12042, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_STILL_CAPTURE_MODE_QUICK, new CameraActionFactory(table, 2));
                return;
            }
        }
        map.remove(Actions.SET_STILL_CAPTURE_MODE_QUICK);
    }

    /**
     * Needs property 118827. CHANGE_AUTO_CAPTURE_MODE is checked separately in registerChangeAutoCaptureMode against
     * AutoCaptureOperation codes.
     */
    public static void registerGetAutoCaptureMode(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118827)) {
                map.put(Actions.GET_AUTO_CAPTURE_MODE, new CameraModeActionFactory(table, 0));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_MODE);
    }

    /**
     * Getter paired with registerSetExposureMeteringMode through code 20491.
     */
    public static void registerGetExposureMeteringMode(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) 20491, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_EXPOSURE_METERING_MODE, new PropertyFactory(table, 3));
                return;
            }
        }
        map.remove(Actions.GET_EXPOSURE_METERING_MODE);
    }

    /**
     * Getter paired with registerSetAutoCaptureMotionDirection through property 118869.
     */
    public static void registerGetAutoCaptureMotionDirection(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118869);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_MOTION_DIRECTION, new SettingFactory(table, 28));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_MOTION_DIRECTION);
    }

    /**
     * Depends only on IntPairResponseCommand codes.
     */
    public static void registerGetVideoCodec(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntPairResponseCommand.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.GET_VIDEO_CODEC, new RequestFactory(table, 20));
            return;
        }
        map.remove(Actions.GET_VIDEO_CODEC);
    }

    /**
     * Getter paired with registerSetAutoCaptureMotionSpeed through property 118867.
     */
    public static void registerGetAutoCaptureMotionSpeed(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118867);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_MOTION_SPEED, new CameraActionFactory(table, 6));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_MOTION_SPEED);
    }

    /**
     * Setter paired with registerGetStillFocusMeteringMode through code -12195.
     */
    public static void registerSetStillFocusMeteringMode(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -12195, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_STILL_FOCUS_METERING_MODE, new RequestFactory(table, 10));
                return;
            }
        }
        map.remove(Actions.SET_STILL_FOCUS_METERING_MODE);
    }

    /**
     * Setter paired with registerGetExposureMeteringMode through code 20491.
     */
    public static void registerSetExposureMeteringMode(CameraOperationTable table, HashMap map) {
        String str = SetExposureMeteringModeAction.actionName;
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20491, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_EXPOSURE_METERING_MODE, new ControlFactory(table, 24));
                return;
            }
        }
        map.remove(Actions.SET_EXPOSURE_METERING_MODE);
    }

    /**
     * GET_SPEED_LIGHT_INSTALLING is gated on code -12000 through a_2.r and supportsCodes on the
     * merge set. No matching setter is registered in this class.
     */
    public static void registerGetSpeedLightInstalling(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12000, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_SPEED_LIGHT_INSTALLING, new RequestFactory(table, 13));
                return;
            }
        }
        map.remove(Actions.GET_SPEED_LIGHT_INSTALLING);
    }

    /**
     * Getter paired with registerSetAutoCaptureMotionSubjectSize through property 118868.
     */
    public static void registerGetAutoCaptureMotionSubjectSize(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118868);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE, new RequestFactory(table, 15));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE);
    }

    public static void registerGetVideoFourCcCode(CameraOperationTable table, HashMap map) {
        map.put(Actions.GET_VIDEO_FOUR_CC_CODE, new CameraActionFactory(table, 16));
    }

    /**
     * Getter paired with registerSetPreCapturePostReleaseBurst through property 118822.
     */
    public static void registerGetPreCapturePostReleaseBurst(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118822);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_PRE_CAPTURE_POST_RELEASE_BURST, new CameraActionFactory(table, 13));
                return;
            }
        }
        map.remove(Actions.GET_PRE_CAPTURE_POST_RELEASE_BURST);
    }

    /**
     * Setter paired with registerGetStillFocusMode through code -12191.
     */
    public static void registerSetStillFocusMode(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -12191, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_STILL_FOCUS_MODE, new SettingFactory(table, 26));
                return;
            }
        }
        map.remove(Actions.SET_STILL_FOCUS_MODE);
    }

    /**
     * Setter paired with registerGetWbAutoType through code -11967.
     */
    public static void registerSetWbAutoType(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -11967, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_WB_AUTO_TYPE, new RequestFactory(table, 1));
                return;
            }
        }
        map.remove(Actions.SET_WB_AUTO_TYPE);
    }

    /**
     * Getter paired with registerSetWbAutoType through code -11967.
     */
    public static void registerGetWbAutoType(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -11967, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_WB_AUTO_TYPE, new RequestFactory(table, 8));
                return;
            }
        }
        map.remove(Actions.GET_WB_AUTO_TYPE);
    }

    /**
     * SET_WB_COLOR_TEMP is decided entirely by SetWbColorTempAction.isSupported, which receives
     * the table. Unlike most registrars, no operation set is built here. The getter is decided
     * separately inside registerAllHandlers, so the two results can differ.
     */
    public static void registerSetWbColorTemp(CameraOperationTable table, HashMap map) {
        if (SetWbColorTempAction.isSupported(table)) {
            map.put(Actions.SET_WB_COLOR_TEMP, new ControlFactory(table, 21));
            return;
        }
        map.remove(Actions.SET_WB_COLOR_TEMP);
    }

    /**
     * GET_FOCUS_MODE is gated on code 20490 through a_2.r and supportsCodes, and no setter for
     * this key is registered in this class. Still focus mode is a different key, using code -12191
     * in registerGetStillFocusMode.
     */
    public static void registerGetFocusMode(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) 20490, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_FOCUS_MODE, new SettingFactory(table, 27));
                return;
            }
        }
        map.remove(Actions.GET_FOCUS_MODE);
    }

    /**
     * Setter paired with registerGetWbFluorescentType through code -11953.
     */
    public static void registerSetWbFluorescentType(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -11953, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_WB_FLUORESCENT_TYPE, new CameraActionFactory(table, 14));
                return;
            }
        }
        map.remove(Actions.SET_WB_FLUORESCENT_TYPE);
    }

    /**
     * Getter paired with registerSetWbFluorescentType through code -11953.
     */
    public static void registerGetWbFluorescentType(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -11953, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_WB_FLUORESCENT_TYPE, new ControlFactory(table, 15));
                return;
            }
        }
        map.remove(Actions.GET_WB_FLUORESCENT_TYPE);
    }

    /**
     * Setter paired with registerGetWbPresetDataNo through code -12257.
     */
    public static void registerSetWbPresetDataNo(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -12257, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_WB_PRESET_DATA_NO, new ControlFactory(table, 7));
                return;
            }
        }
        map.remove(Actions.SET_WB_PRESET_DATA_NO);
    }

    public static void registerGetFrameRate(CameraOperationTable table, HashMap map) {
        map.put(Actions.GET_FRAME_RATE, new PropertyFactory(table, 17));
    }

    /**
     * Getter paired with registerSetWbPresetDataNo through code -12257.
     */
    public static void registerGetWbPresetDataNo(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) -12257, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_WB_PRESET_DATA_NO, new PropertyFactory(table, 16));
                return;
            }
        }
        map.remove(Actions.GET_WB_PRESET_DATA_NO);
    }

    /**
     * Setter paired with registerGetWideAreaAfc1 through property 118854.
     */
    public static void registerSetWideAreaAfc1(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118854);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.SET_WIDE_AREA_AFC1, new CameraModeActionFactory(table, 2));
                return;
            }
        }
        map.remove(Actions.SET_WIDE_AREA_AFC1);
    }

    /**
     * Getter paired with registerSetWideAreaAfc1 through property 118854.
     */
    public static void registerGetWideAreaAfc1(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118854);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_WIDE_AREA_AFC1, new CameraActionFactory(table, 1));
                return;
            }
        }
        map.remove(Actions.GET_WIDE_AREA_AFC1);
    }

    /**
     * Setter paired with registerGetWideAreaAfc2 through property 118855.
     */
    public static void registerSetWideAreaAfc2(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractDataOperation.getCallOperationCodes());
        singleton.addAll(DeviceValueOperation.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118855);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.SET_WIDE_AREA_AFC2, new RequestFactory(table, 3));
                return;
            }
        }
        map.remove(Actions.SET_WIDE_AREA_AFC2);
    }

    /**
     * Getter paired with registerSetImageSize through code 20483.
     */
    public static void registerGetImageSize(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet);
        if (kotlinx.coroutines.a_2.r((short) 20483, mergeIntoSet, table, hashSet)) {
            if (table.supportsCodes(mergeIntoSet)) {
                map.put(Actions.GET_IMAGE_SIZE, new CameraActionFactory(table, 25));
                return;
            }
        }
        map.remove(Actions.GET_IMAGE_SIZE);
    }

    /**
     * GET_AUTO_CAPTURE_PROHIBIT_CONDITION uses the IntCommandBase operations and property 118832,
     * checked with supportsProperty. No matching setter is registered in this class.
     */
    public static void registerGetAutoCaptureProhibitCondition(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118832)) {
                map.put(Actions.GET_AUTO_CAPTURE_PROHIBIT_CONDITION, new CameraModeActionFactory(table, 6));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_PROHIBIT_CONDITION);
    }

    /**
     * Getter paired with registerSetWideAreaAfc2 through property 118855.
     */
    public static void registerGetWideAreaAfc2(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118855);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_WIDE_AREA_AFC2, new PropertyFactory(table, 22));
                return;
            }
        }
        map.remove(Actions.GET_WIDE_AREA_AFC2);
    }

    /**
     * Getter paired with registerSetPreCapturePreReleaseBurst through property 118821.
     */
    public static void registerGetPreCapturePreReleaseBurst(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118821);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_PRE_CAPTURE_PRE_RELEASE_BURST, new RequestFactory(table, 7));
                return;
            }
        }
        map.remove(Actions.GET_PRE_CAPTURE_PRE_RELEASE_BURST);
    }

    /**
     * SET_FTP_CONNECTION_STATUS shares its only check, SingleIntCommand.supportedOperations, with
     * registerSetCameraSetting. Changing that class's operation list affects both keys at once.
     */
    public static void registerSetFtpConnectionStatus(CameraOperationTable table, HashMap map) {
        Set hashSet = new HashSet(SingleIntCommand.supportedOperations());
        if (table.supportsOperations(hashSet)) {
            map.put(Actions.SET_FTP_CONNECTION_STATUS, new CameraActionFactory(table, 27));
            return;
        }
        map.remove(Actions.SET_FTP_CONNECTION_STATUS);
    }

    /**
     * MEASURE_AUTO_CAPTURE_FOCUS depends only on the Metadata operation codes, not on the focus
     * near or far properties. It can therefore be offered when those getters and setters are not.
     */
    public static void registerMeasureAutoCaptureFocus(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(Metadata.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.MEASURE_AUTO_CAPTURE_FOCUS, new CameraActionFactory(table, 4));
            return;
        }
        map.remove(Actions.MEASURE_AUTO_CAPTURE_FOCUS);
    }

    /**
     * GET_AUTO_CAPTURE_REC_TIME checks property 118872 through supportsProperty after the
     * IntCommandBase operation check. No setter registrar exists for it here.
     */
    public static void registerGetAutoCaptureRecTime(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118872)) {
                map.put(Actions.GET_AUTO_CAPTURE_REC_TIME, new SettingFactory(table, 15));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_REC_TIME);
    }

    /**
     * The code set from SetModeTransaction.Companion.getCodes is passed as returned, without
     * copying into a new set. registerCompletePairing does the same with SendResultTransaction.
     */
    public static void registerChangeApplicationMode(CameraOperationTable table, HashMap map) {
        if (table.supportsOperations(SetModeTransaction.Companion.getOperationCodes())) {
            map.put(Actions.CHANGE_APPLICATION_MODE, new CameraModeActionFactory(table, 5));
            return;
        }
        map.remove(Actions.CHANGE_APPLICATION_MODE);
    }

    /**
     * Setter paired with registerGetImageSize through code 20483.
     */
    public static void registerSetImageSize(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20483, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_IMAGE_SIZE, new PropertyFactory(table, 15));
                return;
            }
        }
        map.remove(Actions.SET_IMAGE_SIZE);
    }

    /**
     * CHANGE_AUTO_CAPTURE_MODE needs only the AutoCaptureOperation codes, with no property check.
     */
    public static void registerChangeAutoCaptureMode(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AutoCaptureOperation.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.CHANGE_AUTO_CAPTURE_MODE, new CameraActionFactory(table, 7));
            return;
        }
        map.remove(Actions.CHANGE_AUTO_CAPTURE_MODE);
    }

    /**
     * Getter paired with registerSetAutoCaptureSelectUserPreset through property 118874.
     */
    public static void registerGetAutoCaptureSelectUserPreset(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperty(118874)) {
                map.put(Actions.GET_AUTO_CAPTURE_SELECT_USER_PRESET, new CameraActionFactory(table, 19));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_SELECT_USER_PRESET);
    }

    /**
     * CHANGE_CAMERA_MODE depends on SessionTask codes only. The same SessionTask codes are part of
     * the live view operation set in registerAllHandlers, alongside NoArgCommandC.
     */
    public static void registerChangeCameraMode(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(SessionTask.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.CHANGE_CAMERA_MODE, new CameraActionFactory(table, 29));
            return;
        }
        map.remove(Actions.CHANGE_CAMERA_MODE);
    }

    /**
     * GET_PTPIP_PAIRING_CODE depends on the codes from
     * GetStringTransaction.Companion.getOperationCodes, copied into a new set. The completion
     * step, COMPLETE_PAIRING, has its own separate gate.
     */
    public static void registerGetPtpipPairingCode(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(GetStringTransaction.Companion.getOperationCodes());
        if (table.supportsOperations(singleton)) {
            map.put(Actions.GET_PTPIP_PAIRING_CODE, new ControlFactory(table, 22));
            return;
        }
        map.remove(Actions.GET_PTPIP_PAIRING_CODE);
    }

    /**
     * Setter paired with registerGetAdl through code -11954.
     */
    public static void registerSetAdl(CameraOperationTable table, HashMap map) {
        HashSet singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -11954, hashSet, table, singleton)) {
            if (table.supportsCodes(hashSet)) {
                map.put(Actions.SET_ADL, new SettingFactory(table, 1));
                return;
            }
        }
        map.remove(Actions.SET_ADL);
    }

    /**
     * Getter paired with registerSetAutoCaptureSubjectDetectionSize through property 118870.
     */
    public static void registerGetAutoCaptureSubjectDetectionSize(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(IntCommandBase.getCallOperationCodes());
        HashSet set = new HashSet();
        set.add(118870);
        if (table.supportsOperations(singleton)) {
            if (table.supportsProperties(set)) {
                map.put(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE, new PropertyFactory(table, 11));
                return;
            }
        }
        map.remove(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE);
    }

    /**
     * COMPLETE_PAIRING is decided by SendResultTransaction's codes alone, independently of the
     * GET_PTPIP_PAIRING_CODE check, so either pairing step can be present without the other.
     */
    public static void registerCompletePairing(CameraOperationTable table, HashMap map) {
        if (table.supportsOperations(SendResultTransaction.Companion.getOperationCodes())) {
            map.put(Actions.COMPLETE_PAIRING, new RequestFactory(table, 26));
            return;
        }
        map.remove(Actions.COMPLETE_PAIRING);
    }

    /**
     * Unlike the static registrars, this is an instance method because it reads cameraModel. The
     * model check uses the receiver's cameraModel, not the table argument's, and TableBoundFactory
     * is given both. In registerAllHandlers both are this. The code -11861 is shared with registerGetMovieExposureCompensation, so
     * change the two together.
     */
    public final void registerSetMovieExposureCompensation(CameraOperationTable table, HashMap map) {
        Set singleton = new HashSet();
        singleton.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (table.supportsOperations(singleton)) {
            // The model is consulted last, and && short-circuits, so ModelSupport.forModel runs
            // only after the operation and code checks pass. cameraModel stays null until
            // setConnectedModelName receives a non-null name or the public field is assigned, and
            // what forModel returns in that case is up to ModelSupport.
            if (!table.containsCode(singleton, (short) -11861)
                    && ModelSupport.forModel(cameraModel).canSetMovieExposureCompensation()) {
                map.put(Actions.SET_MOVIE_EXPOSURE_COMPENSATION, new TableBoundFactory(this, table, 7));
                return;
            }
        }
        map.remove(Actions.SET_MOVIE_EXPOSURE_COMPENSATION);
    }

    /**
     * Getter counterpart of registerSetMovieExposureCompensation, gated on the same code -11861. Each side asks ModelSupport its own
     * question, canGetMovieExposureCompensation here and canSetMovieExposureCompensation in registerSetMovieExposureCompensation. A
     * model can therefore have the getter without the setter.
     */
    public final void registerGetMovieExposureCompensation(CameraOperationTable table, HashMap map) {
        HashSet hashSet = new HashSet();
        // The set returned by FragmentUtils.mergeIntoSet goes straight into a_2.r and is not kept,
        // so unlike the other code-gated getters no supportsCodes check follows. containsCode is
        // applied to hashSet, the set that was passed to mergeIntoSet.
        if (kotlinx.coroutines.a_2.r((short) -11861, FragmentUtils.mergeIntoSet(hashSet), table, hashSet)) {
            if (!table.containsCode(hashSet, (short) -11861)
                    && ModelSupport.forModel(cameraModel).canGetMovieExposureCompensation()) {
                map.put(Actions.GET_MOVIE_EXPOSURE_COMPENSATION, new SettingFactory(table, 4));
                return;
            }
        }
        map.remove(Actions.GET_MOVIE_EXPOSURE_COMPENSATION);
    }

    /**
     * Runs each capability check in a fixed sequence against this session. Every inline block
     * builds its own new set, so no check sees codes left by another. Each inline block ends in a
     * put or a remove, so calling this again after the camera's reports change also withdraws keys
     * that stopped qualifying. Grouped keys, such as the auto transfer, live view, bulb, zoom and
     * movie recording pairs, are put or removed together.
     */
    public final void registerAllHandlers() {
        // A local alias of the inherited map. Every put and remove below goes to the same object
        // the constructor seeded.
        HashMap operationTable = this.operationTable;
        Set singleton = new HashSet();
        singleton.addAll(OpenSessionCommand.getCallOperationCodes());
        // OPEN_SESSION and CLOSE_SESSION are checked separately, against OpenSessionCommand and
        // CloseSessionCommand codes, so one can be registered without the other.
        if (supportsOperations(singleton)) {
            operationTable.put(Actions.OPEN_SESSION, new SettingFactory(this, 6));
        } else {
            operationTable.remove(Actions.OPEN_SESSION);
        }
        Set singleton2 = new HashSet();
        singleton2.addAll(CloseSessionCommand.getCallOperationCodes());
        if (supportsOperations(singleton2)) {
            operationTable.put(Actions.CLOSE_SESSION, new CameraActionFactory(this, 22));
        } else {
            operationTable.remove(Actions.CLOSE_SESSION);
        }
        Set set = new HashSet();
        set.addAll(IntArrayOperation.getCallOperationCodes());
        set.addAll(DataStreamCommand.getCallOperationCodes());
        // GET_STORAGE_INFO needs both the IntArrayOperation and the DataStreamCommand codes, and
        // supportsOperations is asked once about their union.
        if (supportsOperations(set)) {
            operationTable.put(Actions.GET_STORAGE_INFO, new SettingFactory(this, 23));
        } else {
            operationTable.remove(Actions.GET_STORAGE_INFO);
        }
        Set singleton3 = new HashSet();
        singleton3.addAll(IntArrayOperation2.getCallOperationCodes());
        singleton3.addAll(PropertyListOperation.getCallOperationCodes());
        // GET_FOLDER_HANDLES and GET_IMAGE_HANDLES are checked against identical code sets,
        // IntArrayOperation2 plus PropertyListOperation. Each builds its own set, and each stores
        // a different factory class.
        if (supportsOperations(singleton3)) {
            operationTable.put(Actions.GET_FOLDER_HANDLES, new CameraActionFactory(this, 0));
        } else {
            operationTable.remove(Actions.GET_FOLDER_HANDLES);
        }
        Set singleton4 = new HashSet();
        singleton4.addAll(IntArrayOperation2.getCallOperationCodes());
        singleton4.addAll(PropertyListOperation.getCallOperationCodes());
        if (supportsOperations(singleton4)) {
            operationTable.put(Actions.GET_IMAGE_HANDLES, new SettingFactory(this, 25));
        } else {
            operationTable.remove(Actions.GET_IMAGE_HANDLES);
        }
        Set singleton5 = new HashSet();
        singleton5.addAll(PropertyListOperation.getCallOperationCodes());
        // GET_OBJECT_INFO needs only the PropertyListOperation codes, which are also part of the
        // handle and object checks around it.
        if (supportsOperations(singleton5)) {
            operationTable.put(Actions.GET_OBJECT_INFO, new SettingFactory(this, 22));
        } else {
            operationTable.remove(Actions.GET_OBJECT_INFO);
        }
        HashSet hashSet2 = new HashSet();
        hashSet2.addAll(GetObjectsMetaDataTransaction.Companion.getOperationCodes());
        // The metadata codes come from a Companion object and are copied into a new HashSet, as
        // the GetThumbnailTransaction codes are for GET_PARTIAL_IMAGE below.
        if (supportsOperations(hashSet2)) {
            operationTable.put(Actions.GET_OBJECT_META_DATA, new PropertyFactory(this, 20));
        } else {
            operationTable.remove(Actions.GET_OBJECT_META_DATA);
        }
        Set singleton6 = new HashSet();
        singleton6.addAll(RawDataCommand.getCallOperationCodes());
        // GET_THUMB, GET_LARGE_THUMB and GET_LSS_IMAGE each depend on one class's codes
        // (RawDataCommand, DataReceiveOperation and ByteArrayCommand), so they are decided
        // independently.
        if (supportsOperations(singleton6)) {
            operationTable.put(Actions.GET_THUMB, new PropertyFactory(this, 19));
        } else {
            operationTable.remove(Actions.GET_THUMB);
        }
        Set singleton7 = new HashSet();
        singleton7.addAll(DataReceiveOperation.getCallOperationCodes());
        if (supportsOperations(singleton7)) {
            operationTable.put(Actions.GET_LARGE_THUMB, new SettingFactory(this, 12));
        } else {
            operationTable.remove(Actions.GET_LARGE_THUMB);
        }
        Set singleton8 = new HashSet();
        singleton8.addAll(ByteArrayCommand.getCallOperationCodes());
        if (supportsOperations(singleton8)) {
            operationTable.put(Actions.GET_LSS_IMAGE, new SettingFactory(this, 5));
        } else {
            operationTable.remove(Actions.GET_LSS_IMAGE);
        }
        HashSet hashSet3 = new HashSet();
        hashSet3.addAll(GetThumbnailTransaction.Companion.getOperationCodes());
        if (supportsOperations(hashSet3)) {
            operationTable.put(Actions.GET_PARTIAL_IMAGE, new RequestFactory(this, 29));
        } else {
            operationTable.remove(Actions.GET_PARTIAL_IMAGE);
        }
        Set singleton9 = new HashSet();
        singleton9.addAll(PropertyListOperation.getCallOperationCodes());
        singleton9.addAll(DataFetchOperation.getCallOperationCodes());
        // GET_OBJECT and GET_OBJECT_FOR_DURING_RECORDING pass identical checks,
        // PropertyListOperation plus DataFetchOperation codes. They differ only in the factory
        // class and number stored.
        if (supportsOperations(singleton9)) {
            SettingFactory objectHandler = new SettingFactory(this, 9);
            operationTable.put(Actions.GET_OBJECT, objectHandler);
        } else {
            operationTable.remove(Actions.GET_OBJECT);
        }
        Set singleton10 = new HashSet();
        singleton10.addAll(PropertyListOperation.getCallOperationCodes());
        singleton10.addAll(DataFetchOperation.getCallOperationCodes());
        if (supportsOperations(singleton10)) {
            PropertyFactory duringRecordingHandler = new PropertyFactory(this, 5);
            operationTable.put(Actions.GET_OBJECT_FOR_DURING_RECORDING, duringRecordingHandler);
        } else {
            operationTable.remove(Actions.GET_OBJECT_FOR_DURING_RECORDING);
        }
        Set singleton11 = new HashSet();
        singleton11.addAll(CallOperationTransaction.getCallOperationCodes());
        if (supportsOperations(singleton11)) {
            // DELETE_OBJECT depends on CallOperationTransaction codes alone.
            operationTable.put(Actions.DELETE_OBJECT, new ControlFactory(this, 28));
        } else {
            operationTable.remove(Actions.DELETE_OBJECT);
        }
        // The copy constructor gives supportsOperations its own set holding the IntArrayCommand
        // codes.
        Set hashSet4 = new HashSet(IntArrayCommand.supportedOperations());
        if (supportsOperations(hashSet4)) {
            operationTable.put(Actions.GET_VENDOR_STORAGE_IDS, new SettingFactory(this, 11));
        } else {
            operationTable.remove(Actions.GET_VENDOR_STORAGE_IDS);
        }
        Set singleton12 = new HashSet();
        singleton12.addAll(CommandResponseHandler.getCallOperationCodes());
        // FORMAT_STORE depends on CommandResponseHandler codes. GET_VENDOR_CODES below adds
        // VendorCodesCommand.supportedOperations through addAll rather than using
        // getCallOperationCodes.
        if (supportsOperations(singleton12)) {
            operationTable.put(Actions.FORMAT_STORE, new CameraActionFactory(this, 26));
        } else {
            operationTable.remove(Actions.FORMAT_STORE);
        }
        Set set2 = new HashSet();
        set2.addAll(VendorCodesCommand.supportedOperations());
        if (supportsOperations(set2)) {
            operationTable.put(Actions.GET_VENDOR_CODES, new RequestFactory(this, 0));
        } else {
            operationTable.remove(Actions.GET_VENDOR_CODES);
        }
        HashSet hashSet5 = new HashSet();
        // This uses -12191, the code that registerGetStillFocusMode and registerSetStillFocusMode give to a_2.r for still focus mode, but here
        // containsCode must be false for it.
        if (kotlinx.coroutines.a_2.q(hashSet5, this, hashSet5) && !containsCode(hashSet5, (short) -12191)) {
            // When a_2.q returns false, && skips containsCode entirely and the key is removed.
            operationTable.put(Actions.GET_AF_MODE_AT_LIVE_VIEW, new RequestFactory(this, 25));
        } else {
            operationTable.remove(Actions.GET_AF_MODE_AT_LIVE_VIEW);
        }
        HashSet hashSet6 = new HashSet();
        HashSet mergeIntoSet = FragmentUtils.mergeIntoSet(hashSet6);
        // && short-circuits, so supportsCodes on the merge set is evaluated only after a_2.r
        // returns true. A false from either step removes GET_BATTERY_LEVEL. This single-line form
        // stands in for the nested ifs the helpers use.
        if (kotlinx.coroutines.a_2.r((short) 20481, mergeIntoSet, this, hashSet6) && supportsCodes(mergeIntoSet)) {
            operationTable.put(Actions.GET_BATTERY_LEVEL, new ControlFactory(this, 13));
        } else {
            operationTable.remove(Actions.GET_BATTERY_LEVEL);
        }
        HashSet hashSet7 = new HashSet();
        HashSet mergeIntoSet2 = FragmentUtils.mergeIntoSet(hashSet7);
        // GET_COMPRESSION_SETTING and SET_COMPRESSION_SETTING share code 20484. The getter gives
        // a_2.r the merge set and the original set. The setter below gives it a fresh set and the
        // AbstractOperationCommand plus GenericPayloadTransaction union, the same split the burst
        // number pair uses.
        if (kotlinx.coroutines.a_2.r((short) 20484, mergeIntoSet2, this, hashSet7) && supportsCodes(mergeIntoSet2)) {
            operationTable.put(Actions.GET_COMPRESSION_SETTING, new PropertyFactory(this, 4));
        } else {
            operationTable.remove(Actions.GET_COMPRESSION_SETTING);
        }
        HashSet hashSet8 = new HashSet();
        hashSet8.addAll(AbstractOperationCommand.getCallOperationCodes());
        hashSet8.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet9 = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20484, hashSet9, this, hashSet8) && supportsCodes(hashSet9)) {
            operationTable.put(Actions.SET_COMPRESSION_SETTING, new ControlFactory(this, 12));
        } else {
            operationTable.remove(Actions.SET_COMPRESSION_SETTING);
        }
        HashSet hashSet10 = new HashSet();
        // The sub-slot save mode getter has no setter here. It is kept only while containsCode is
        // false for -11960.
        if (kotlinx.coroutines.a_2.q(hashSet10, this, hashSet10) && !containsCode(hashSet10, (short) -11960)) {
            operationTable.put(Actions.GET_SUB_SLOT_SAVE_MODE, new CameraModeActionFactory(this, 9));
        } else {
            operationTable.remove(Actions.GET_SUB_SLOT_SAVE_MODE);
        }
        HashSet hashSet11 = new HashSet();
        // ISO auto control pairs through -12204. The getter tests the set passed to a_2.q, while
        // the setter below runs supportsOperations on the operation union and then containsCode on
        // that same union. Change both sides together to keep the pair consistent.
        if (kotlinx.coroutines.a_2.q(hashSet11, this, hashSet11) && !containsCode(hashSet11, (short) -12204)) {
            operationTable.put(Actions.GET_ISO_AUTO_CONTROL, new CameraActionFactory(this, 23));
        } else {
            operationTable.remove(Actions.GET_ISO_AUTO_CONTROL);
        }
        Set singleton13 = new HashSet();
        singleton13.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton13.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (supportsOperations(singleton13) && !containsCode(singleton13, (short) -12204)) {
            // SET_ISO_AUTO_CONTROL is one of the TableBoundFactory entries built with this in both
            // argument places, like CONNECT_WIFI in the constructor.
            operationTable.put(Actions.SET_ISO_AUTO_CONTROL, new TableBoundFactory(this, this, 12));
        } else {
            operationTable.remove(Actions.SET_ISO_AUTO_CONTROL);
        }
        HashSet hashSet12 = new HashSet();
        // Movie ISO auto control repeats the ISO auto control pattern with code -12115: the getter
        // is built through a_2.q and the setter through the operation union.
        if (kotlinx.coroutines.a_2.q(hashSet12, this, hashSet12) && !containsCode(hashSet12, (short) -12115)) {
            operationTable.put(Actions.GET_MOVIE_ISO_AUTO_CONTROL, new ControlFactory(this, 25));
        } else {
            operationTable.remove(Actions.GET_MOVIE_ISO_AUTO_CONTROL);
        }
        Set singleton14 = new HashSet();
        singleton14.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton14.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (supportsOperations(singleton14) && !containsCode(singleton14, (short) -12115)) {
            operationTable.put(Actions.SET_MOVIE_ISO_AUTO_CONTROL, new TableBoundFactory(this, this, 3));
        } else {
            operationTable.remove(Actions.SET_MOVIE_ISO_AUTO_CONTROL);
        }
        HashSet hashSet13 = new HashSet();
        if (kotlinx.coroutines.a_2.q(hashSet13, this, hashSet13) && !containsCode(hashSet13, (short) -11984)) {
            // GET_HDR_MODE and GET_POWER_STATUS use the a_2.q plus negated containsCode form, with
            // codes -11984 and -12164, and have no setters here.
            operationTable.put(Actions.GET_HDR_MODE, new ControlFactory(this, 14));
        } else {
            operationTable.remove(Actions.GET_HDR_MODE);
        }
        HashSet hashSet14 = new HashSet();
        if (kotlinx.coroutines.a_2.q(hashSet14, this, hashSet14) && !containsCode(hashSet14, (short) -12164)) {
            operationTable.put(Actions.GET_POWER_STATUS, new RequestFactory(this, 24));
        } else {
            operationTable.remove(Actions.GET_POWER_STATUS);
        }
        HashSet hashSet15 = new HashSet();
        hashSet15.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet16 = new HashSet();
        // UPDATE_DATE_TIME passes only the GenericPayloadTransaction codes as the fourth a_2.r
        // argument, without the AbstractOperationCommand codes the setters add. It is gated on
        // code 20497.
        if (kotlinx.coroutines.a_2.r((short) 20497, hashSet16, this, hashSet15) && supportsCodes(hashSet16)) {
            operationTable.put(Actions.UPDATE_DATE_TIME, new CameraModeActionFactory(this, 3));
        } else {
            operationTable.remove(Actions.UPDATE_DATE_TIME);
        }
        Set singleton15 = new HashSet();
        singleton15.addAll(DataRequestCommand.getCallOperationCodes());
        // UPDATE_LOCATION and DISABLE_LOCATION are checked against the same DataRequestCommand
        // codes, each in its own set.
        if (supportsOperations(singleton15)) {
            operationTable.put(Actions.UPDATE_LOCATION, new CameraActionFactory(this, 12));
        } else {
            operationTable.remove(Actions.UPDATE_LOCATION);
        }
        Set singleton16 = new HashSet();
        singleton16.addAll(DataRequestCommand.getCallOperationCodes());
        if (supportsOperations(singleton16)) {
            operationTable.put(Actions.DISABLE_LOCATION, new CameraActionFactory(this, 11));
        } else {
            operationTable.remove(Actions.DISABLE_LOCATION);
        }
        Set singleton17 = new HashSet();
        singleton17.addAll(BufferResponseCommand.getCallOperationCodes());
        if (supportsOperations(singleton17)) {
            // GET_AUTO_TRANSFER_LIST depends on BufferResponseCommand codes, independently of the
            // ReadyWaitOperation check that governs START_AUTO_TRANSFER and END_AUTO_TRANSFER.
            operationTable.put(Actions.GET_AUTO_TRANSFER_LIST, new PropertyFactory(this, 14));
        } else {
            operationTable.remove(Actions.GET_AUTO_TRANSFER_LIST);
        }
        Set singleton18 = new HashSet();
        singleton18.addAll(ReadyWaitOperation.getCallOperationCodes());
        if (supportsOperations(singleton18)) {
            Set singleton19 = new HashSet();
            singleton19.addAll(ReadyWaitOperation.getCallOperationCodes());
            if (supportsOperations(singleton19)) {
                // START_AUTO_TRANSFER and END_AUTO_TRANSFER go in as a pair. Every path that does
                // not put both removes both, so after this block the map never holds one without
                // the other.
                operationTable.put(Actions.START_AUTO_TRANSFER, new CameraModeActionFactory(this, 7));
                operationTable.put(Actions.END_AUTO_TRANSFER, new CameraModeActionFactory(this, 8));
            } else {
                operationTable.remove(Actions.START_AUTO_TRANSFER);
                operationTable.remove(Actions.END_AUTO_TRANSFER);
            }
        } else {
            operationTable.remove(Actions.START_AUTO_TRANSFER);
            operationTable.remove(Actions.END_AUTO_TRANSFER);
        }
        // The label lets the success path jump past the removal lines at the end of the block with
        // break. Any failing check falls through to those lines instead.
        liveView: {
            // StartLiveViewAction.checkPreconditions is asked first, so the operation set is built
            // only when it returns true.
            if (StartLiveViewAction.checkPreconditions(this)) {
                Set singleton20 = new HashSet();
                singleton20.addAll(NoArgCommandC.getCallOperationCodes());
                singleton20.addAll(SessionTask.getCallOperationCodes());
                if (supportsOperations(singleton20)) {
                    // START_LIVE_VIEW and STOP_LIVE_VIEW are added whatever the connection type.
                    // If getConnection() returns null, the instanceof test below is false, so
                    // only this pair is added.
                    operationTable.put(Actions.START_LIVE_VIEW, new TableBoundFactory(this, this, 2));
                    operationTable.put(Actions.STOP_LIVE_VIEW, new ControlFactory(this, 0));
                    // Live view image actions are only registered for socket connections.
                    if (getConnection() instanceof PtpSocketSession) {
                        operationTable.put(Actions.START_LIVE_VIEW_IMAGE, new ControlFactory(this, 1));
                        operationTable.put(Actions.STOP_LIVE_VIEW_IMAGE, new ControlFactory(this, 3));
                    } else {
                        operationTable.remove(Actions.START_LIVE_VIEW_IMAGE);
                        operationTable.remove(Actions.STOP_LIVE_VIEW_IMAGE);
                    }
                    break liveView;
                }
            }
            // Reached when checkPreconditions is false or the operation check fails. The image
            // keys are removed here too, so a session failing either check keeps none of the four
            // live view keys.
            operationTable.remove(Actions.START_LIVE_VIEW);
            operationTable.remove(Actions.STOP_LIVE_VIEW);
            operationTable.remove(Actions.START_LIVE_VIEW_IMAGE);
            operationTable.remove(Actions.STOP_LIVE_VIEW_IMAGE);
        }
        // set3 collects the ShortCommandBase, GenericPayloadTransaction, ReleaseCommand and
        // NoDataOperation codes. HashSet stores each code once, so the result is their union
        // however many times a group is added.
        Set set3 = new HashSet();
        set3.addAll(ShortCommandBase.getCallOperationCodes());
        set3.addAll(GenericPayloadTransaction.getCallOperationCodes());
        set3.addAll(ShortCommandBase.getCallOperationCodes());
        set3.addAll(GenericPayloadTransaction.getCallOperationCodes());
        set3.addAll(ShortCommandBase.getCallOperationCodes());
        set3.addAll(GenericPayloadTransaction.getCallOperationCodes());
        set3.addAll(ReleaseCommand.getCallOperationCodes());
        set3.addAll(NoDataOperation.getCallOperationCodes());
        HashSet hashSet17 = new HashSet();
        // 20494 and 20487 are the codes GET_PROGRAM_MODE and GET_FNUMBER pass to a_2.r further
        // down. Here they are boxed as Short and given directly to supportsCodes, and both the
        // operation check and the code check must pass.
        hashSet17.add(Short.valueOf((short) 20494));
        hashSet17.add(Short.valueOf((short) 20487));
        if (supportsOperations(set3) && supportsCodes(hashSet17)) {
            Set singleton21 = new HashSet();
            singleton21.addAll(OperationSetCommandC.getCallOperationCodes());
            // A third check, on the OperationSetCommandC codes, must pass before the bulb pair is
            // added. START_BULB and STOP_BULB are always put or removed together.
            if (supportsOperations(singleton21)) {
                operationTable.put(Actions.START_BULB, new RequestFactory(this, 5));
                operationTable.put(Actions.STOP_BULB, new RequestFactory(this, 6));
            } else {
                operationTable.remove(Actions.START_BULB);
                operationTable.remove(Actions.STOP_BULB);
            }
        } else {
            operationTable.remove(Actions.START_BULB);
            operationTable.remove(Actions.STOP_BULB);
        }
        Set singleton22 = new HashSet();
        singleton22.addAll(OperationSetCommandB.getCallOperationCodes());
        if (supportsOperations(singleton22)) {
            // CHANGE_AF_AREA depends only on the OperationSetCommandB codes.
            operationTable.put(Actions.CHANGE_AF_AREA, new SettingFactory(this, 8));
        } else {
            operationTable.remove(Actions.CHANGE_AF_AREA);
        }
        Set singleton23 = new HashSet();
        singleton23.addAll(NoArgCommandF.getCallOperationCodes());
        singleton23.addAll(NoDataOperation.getCallOperationCodes());
        if (supportsOperations(singleton23)) {
            // AF_DRIVE and MF_DRIVE each combine NoDataOperation with a different class,
            // NoArgCommandF or OperationSetCommandA, so one drive can be offered without the
            // other.
            operationTable.put(Actions.AF_DRIVE, new ControlFactory(this, 8));
        } else {
            operationTable.remove(Actions.AF_DRIVE);
        }
        Set singleton24 = new HashSet();
        singleton24.addAll(OperationSetCommandA.getCallOperationCodes());
        singleton24.addAll(NoDataOperation.getCallOperationCodes());
        if (supportsOperations(singleton24)) {
            operationTable.put(Actions.MF_DRIVE, new PropertyFactory(this, 2));
        } else {
            operationTable.remove(Actions.MF_DRIVE);
        }
        // ZOOM_WIDE and ZOOM_TELE are added or removed together. ZZOOM_DRIVE has its own check
        // through ZZoomDriveAction.isSupported.
        Set singleton25 = new HashSet();
        singleton25.addAll(IntArgCommandB.getCallOperationCodes());
        if (supportsOperations(singleton25)) {
            operationTable.put(Actions.ZOOM_WIDE, new PropertyFactory(this, 25));
            operationTable.put(Actions.ZOOM_TELE, new PropertyFactory(this, 26));
        } else {
            operationTable.remove(Actions.ZOOM_WIDE);
            operationTable.remove(Actions.ZOOM_TELE);
        }
        Set singleton26 = new HashSet();
        singleton26.addAll(ReleaseCommand.getCallOperationCodes());
        singleton26.addAll(NoDataOperation.getCallOperationCodes());
        if (supportsOperations(singleton26)) {
            // CAPTURE needs the ReleaseCommand plus NoDataOperation codes, both of which are also
            // in set3 for the bulb pair. CAPTURE needs none of the bulb's extra code checks.
            operationTable.put(Actions.CAPTURE, new RequestFactory(this, 9));
        } else {
            operationTable.remove(Actions.CAPTURE);
        }
        Set singleton27 = new HashSet();
        singleton27.addAll(SimpleCallSequence.getCallOperationCodes());
        singleton27.addAll(NoArgCommandG.getCallOperationCodes());
        HashSet hashSet18 = new HashSet();
        // These three event codes are checked against the session's eventCodes rather than through
        // supportsCodes. They are boxed as Short so that equals can match Short entries.
        hashSet18.add(Short.valueOf((short) -16118));
        hashSet18.add(Short.valueOf((short) -16120));
        hashSet18.add(Short.valueOf((short) -16123));
        if (supportsOperations(singleton27)) {
            boolean containsAll;
            // The containsAll read happens while holding this session's monitor, so a writer that
            // also synchronizes on the session cannot change eventCodes during the check. Only the
            // boolean leaves the block, and the rest of the rebuild runs without the lock.
            synchronized (this) {
                containsAll = this.eventCodes.containsAll(hashSet18);
            }
            if (containsAll) {
                Set singleton28 = new HashSet();
                singleton28.addAll(NoArgCommandG.getCallOperationCodes());
                if (supportsOperations(singleton28)) {
                    // START_MOVIE_REC and END_MOVIE_REC need the operation union, all three event
                    // codes and the NoArgCommandG codes. Any failure removes both keys.
                    operationTable.put(Actions.START_MOVIE_REC, new SettingFactory(this, 16));
                    operationTable.put(Actions.END_MOVIE_REC, new SettingFactory(this, 17));
                } else {
                    operationTable.remove(Actions.START_MOVIE_REC);
                    operationTable.remove(Actions.END_MOVIE_REC);
                }
            } else {
                operationTable.remove(Actions.START_MOVIE_REC);
                operationTable.remove(Actions.END_MOVIE_REC);
            }
        } else {
            operationTable.remove(Actions.START_MOVIE_REC);
            operationTable.remove(Actions.END_MOVIE_REC);
        }
        // ZZOOM_DRIVE is decided by ZZoomDriveAction.isSupported on this session, independently of
        // the IntArgCommandB check for ZOOM_WIDE and ZOOM_TELE.
        if (ZZoomDriveAction.isSupported(this)) {
            operationTable.put(Actions.ZZOOM_DRIVE, new PropertyFactory(this, 6));
        } else {
            operationTable.remove(Actions.ZZOOM_DRIVE);
        }
        HashSet hashSet19 = new HashSet();
        HashSet mergeIntoSet3 = FragmentUtils.mergeIntoSet(hashSet19);
        // GET_FOCAL_LENGTH uses code 20488 through a_2.r and supportsCodes on the merge set.
        if (kotlinx.coroutines.a_2.r((short) 20488, mergeIntoSet3, this, hashSet19) && supportsCodes(mergeIntoSet3)) {
            operationTable.put(Actions.GET_FOCAL_LENGTH, new PropertyFactory(this, 0));
        } else {
            operationTable.remove(Actions.GET_FOCAL_LENGTH);
        }
        HashSet hashSet20 = new HashSet();
        // The lens focal minimum and maximum are gated separately, on -12061 and -12060, and have
        // no setters.
        if (kotlinx.coroutines.a_2.q(hashSet20, this, hashSet20) && !containsCode(hashSet20, (short) -12061)) {
            operationTable.put(Actions.GET_LENS_FOCAL_MIN, new ControlFactory(this, 11));
        } else {
            operationTable.remove(Actions.GET_LENS_FOCAL_MIN);
        }
        HashSet hashSet21 = new HashSet();
        if (kotlinx.coroutines.a_2.q(hashSet21, this, hashSet21) && !containsCode(hashSet21, (short) -12060)) {
            operationTable.put(Actions.GET_LENS_FOCAL_MAX, new CameraModeActionFactory(this, 4));
        } else {
            operationTable.remove(Actions.GET_LENS_FOCAL_MAX);
        }
        HashSet hashSet22 = new HashSet();
        HashSet mergeIntoSet4 = FragmentUtils.mergeIntoSet(hashSet22);
        // The aperture getter and setter share 20487 but use the merge-set and operation-union
        // forms respectively, so the getter can be present while the setter is absent.
        if (kotlinx.coroutines.a_2.r((short) 20487, mergeIntoSet4, this, hashSet22) && supportsCodes(mergeIntoSet4)) {
            operationTable.put(Actions.GET_FNUMBER, new RequestFactory(this, 18));
        } else {
            operationTable.remove(Actions.GET_FNUMBER);
        }
        HashSet singleton29 = new HashSet();
        singleton29.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton29.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet23 = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20487, hashSet23, this, singleton29) && supportsCodes(hashSet23)) {
            operationTable.put(Actions.SET_FNUMBER, new PropertyFactory(this, 8));
        } else {
            operationTable.remove(Actions.SET_FNUMBER);
        }
        // The exposure compensation getter is checked through
        // GetExposureCompensationAction.isExposureCompensationSupported, while the setter below
        // uses code 20496 through a_2.r. Each side then asks ModelSupport its own question, so a
        // model can allow one without the other.
        if (GetExposureCompensationAction.isExposureCompensationSupported(this)
                && ModelSupport.forModel(cameraModel).canGetExposureCompensation()) {
            operationTable.put(Actions.GET_EXPOSURE_COMPENSATION, new RequestFactory(this, 4));
        } else {
            operationTable.remove(Actions.GET_EXPOSURE_COMPENSATION);
        }
        HashSet singleton30 = new HashSet();
        singleton30.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton30.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet24 = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20496, hashSet24, this, singleton30) && supportsCodes(hashSet24)
                && ModelSupport.forModel(cameraModel).canSetExposureCompensation()) {
            operationTable.put(Actions.SET_EXPOSURE_COMPENSATION, new TableBoundFactory(this, this, 8));
        } else {
            operationTable.remove(Actions.SET_EXPOSURE_COMPENSATION);
        }
        HashSet hashSet25 = new HashSet();
        // The middle condition is false only when containsCode is true for both 20495 and -12108.
        // For example, true for 20495 and false for -12108 gives !true || !false, which is true,
        // so the key is kept. True for both gives false || false, so the key is removed.
        if (kotlinx.coroutines.a_2.q(hashSet25, this, hashSet25)
                && (!containsCode(hashSet25, (short) 20495) || !containsCode(hashSet25, (short) -12108))
                && ModelSupport.forModel(cameraModel).canGetIso()) {
            operationTable.put(Actions.GET_ISO, new RequestFactory(this, 12));
        } else {
            operationTable.remove(Actions.GET_ISO);
        }
        Set singleton31 = new HashSet();
        singleton31.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton31.addAll(GenericPayloadTransaction.getCallOperationCodes());
        // SET_ISO applies the same two-code rule to the operation union itself, then asks
        // canSetIso. supportsOperations must pass first, or neither containsCode call runs.
        if (supportsOperations(singleton31)
                && (!containsCode(singleton31, (short) 20495) || !containsCode(singleton31, (short) -12108))
                && ModelSupport.forModel(cameraModel).canSetIso()) {
            operationTable.put(Actions.SET_ISO, new TableBoundFactory(this, this, 11));
        } else {
            operationTable.remove(Actions.SET_ISO);
        }
        HashSet hashSet26 = new HashSet();
        HashSet mergeIntoSet5 = FragmentUtils.mergeIntoSet(hashSet26);
        // GET_LENS_SORT is gated on -12063 through a_2.r, separately from the focal minimum and
        // maximum checks.
        if (kotlinx.coroutines.a_2.r((short) -12063, mergeIntoSet5, this, hashSet26) && supportsCodes(mergeIntoSet5)) {
            operationTable.put(Actions.GET_LENS_SORT, new RequestFactory(this, 17));
        } else {
            operationTable.remove(Actions.GET_LENS_SORT);
        }
        HashSet hashSet27 = new HashSet();
        // GET_RETRACTABLE_LENS_WARNING is kept only while containsCode is false for -12132.
        if (kotlinx.coroutines.a_2.q(hashSet27, this, hashSet27) && !containsCode(hashSet27, (short) -12132)) {
            operationTable.put(Actions.GET_RETRACTABLE_LENS_WARNING, new SettingFactory(this, 21));
        } else {
            operationTable.remove(Actions.GET_RETRACTABLE_LENS_WARNING);
        }
        HashSet hashSet28 = new HashSet();
        HashSet mergeIntoSet6 = FragmentUtils.mergeIntoSet(hashSet28);
        // Program mode uses code 20494, the same code the bulb check requires through
        // supportsCodes. The setter binds a TableBoundFactory to this session.
        if (kotlinx.coroutines.a_2.r((short) 20494, mergeIntoSet6, this, hashSet28) && supportsCodes(mergeIntoSet6)) {
            operationTable.put(Actions.GET_PROGRAM_MODE, new CameraModeActionFactory(this, 10));
        } else {
            operationTable.remove(Actions.GET_PROGRAM_MODE);
        }
        HashSet singleton32 = new HashSet();
        singleton32.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton32.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet29 = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20494, hashSet29, this, singleton32) && supportsCodes(hashSet29)) {
            operationTable.put(Actions.SET_PROGRAM_MODE, new TableBoundFactory(this, this, 6));
        } else {
            operationTable.remove(Actions.SET_PROGRAM_MODE);
        }
        HashSet hashSet30 = new HashSet();
        // GET_REMAINING_CAPTURE is kept only while containsCode is false for -11791.
        if (kotlinx.coroutines.a_2.q(hashSet30, this, hashSet30) && !containsCode(hashSet30, (short) -11791)) {
            operationTable.put(Actions.GET_REMAINING_CAPTURE, new PropertyFactory(this, 27));
        } else {
            operationTable.remove(Actions.GET_REMAINING_CAPTURE);
        }
        HashSet hashSet31 = new HashSet();
        HashSet mergeIntoSet7 = FragmentUtils.mergeIntoSet(hashSet31);
        // Shutter speed get and set share -12032. The getter stores a PropertyFactory and the
        // setter a RequestFactory, both with 23, so the number alone does not identify the entry.
        if (kotlinx.coroutines.a_2.r((short) -12032, mergeIntoSet7, this, hashSet31) && supportsCodes(mergeIntoSet7)) {
            operationTable.put(Actions.GET_SHUTTER_SPEED, new PropertyFactory(this, 23));
        } else {
            operationTable.remove(Actions.GET_SHUTTER_SPEED);
        }
        HashSet singleton33 = new HashSet();
        singleton33.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton33.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet32 = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) -12032, hashSet32, this, singleton33) && supportsCodes(hashSet32)) {
            operationTable.put(Actions.SET_SHUTTER_SPEED, new RequestFactory(this, 23));
        } else {
            operationTable.remove(Actions.SET_SHUTTER_SPEED);
        }
        HashSet hashSet33 = new HashSet();
        HashSet mergeIntoSet8 = FragmentUtils.mergeIntoSet(hashSet33);
        // White balance get and set share code 20485. Each is further limited by its own
        // ModelSupport answer, evaluated only after a_2.r and supportsCodes succeed.
        if (kotlinx.coroutines.a_2.r((short) 20485, mergeIntoSet8, this, hashSet33) && supportsCodes(mergeIntoSet8)
                && ModelSupport.forModel(cameraModel).canGetWhiteBalance()) {
            operationTable.put(Actions.GET_WHITE_BALANCE, new CameraActionFactory(this, 24));
        } else {
            operationTable.remove(Actions.GET_WHITE_BALANCE);
        }
        HashSet singleton34 = new HashSet();
        singleton34.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton34.addAll(GenericPayloadTransaction.getCallOperationCodes());
        HashSet hashSet34 = new HashSet();
        if (kotlinx.coroutines.a_2.r((short) 20485, hashSet34, this, singleton34) && supportsCodes(hashSet34)
                && ModelSupport.forModel(cameraModel).canSetWhiteBalance()) {
            operationTable.put(Actions.SET_WHITE_BALANCE, new TableBoundFactory(this, this, 10));
        } else {
            operationTable.remove(Actions.SET_WHITE_BALANCE);
        }
        HashSet hashSet35 = new HashSet();
        // GET_INDICATE and GET_MOVIE_REC_PROHIBITION_CONDITION are single getters, kept while
        // containsCode is false for -11855 and -12124 respectively.
        if (kotlinx.coroutines.a_2.q(hashSet35, this, hashSet35) && !containsCode(hashSet35, (short) -11855)) {
            operationTable.put(Actions.GET_INDICATE, new SettingFactory(this, 13));
        } else {
            operationTable.remove(Actions.GET_INDICATE);
        }
        HashSet hashSet36 = new HashSet();
        if (kotlinx.coroutines.a_2.q(hashSet36, this, hashSet36) && !containsCode(hashSet36, (short) -12124)) {
            operationTable.put(Actions.GET_MOVIE_REC_PROHIBITION_CONDITION, new ControlFactory(this, 18));
        } else {
            operationTable.remove(Actions.GET_MOVIE_REC_PROHIBITION_CONDITION);
        }
        HashSet hashSet37 = new HashSet();
        // The live view selector pair shares -11866. The setter's operation set holds only the
        // GenericPayloadTransaction codes, without AbstractOperationCommand.
        if (kotlinx.coroutines.a_2.q(hashSet37, this, hashSet37) && !containsCode(hashSet37, (short) -11866)) {
            operationTable.put(Actions.GET_LIVE_VIEW_SELECTOR, new SettingFactory(this, 7));
        } else {
            operationTable.remove(Actions.GET_LIVE_VIEW_SELECTOR);
        }
        Set singleton35 = new HashSet();
        singleton35.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (supportsOperations(singleton35) && !containsCode(singleton35, (short) -11866)) {
            operationTable.put(Actions.SET_LIVE_VIEW_SELECTOR, new TableBoundFactory(this, this, 9));
        } else {
            operationTable.remove(Actions.SET_LIVE_VIEW_SELECTOR);
        }
        HashSet hashSet38 = new HashSet();
        if (kotlinx.coroutines.a_2.q(hashSet38, this, hashSet38) && !containsCode(hashSet38, (short) -12030)) {
            operationTable.put(Actions.GET_WARNING_STATUS, new RequestFactory(this, 2));
        } else {
            operationTable.remove(Actions.GET_WARNING_STATUS);
        }
        HashSet hashSet39 = new HashSet();
        // GET_APPLICATION_MODE and SET_APPLICATION_MODE pair on -11792. CHANGE_APPLICATION_MODE is
        // a separate key, decided in registerChangeApplicationMode by SetModeTransaction codes.
        if (kotlinx.coroutines.a_2.q(hashSet39, this, hashSet39) && !containsCode(hashSet39, (short) -11792)) {
            operationTable.put(Actions.GET_APPLICATION_MODE, new CameraActionFactory(this, 17));
        } else {
            operationTable.remove(Actions.GET_APPLICATION_MODE);
        }
        Set singleton36 = new HashSet();
        singleton36.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (supportsOperations(singleton36) && !containsCode(singleton36, (short) -11792)) {
            operationTable.put(Actions.SET_APPLICATION_MODE, new TableBoundFactory(this, this, 4));
        } else {
            operationTable.remove(Actions.SET_APPLICATION_MODE);
        }
        HashSet hashSet40 = new HashSet();
        // Movie ISO get and set share -11862, and each checks a separate ModelSupport method after
        // the code test.
        if (kotlinx.coroutines.a_2.q(hashSet40, this, hashSet40) && !containsCode(hashSet40, (short) -11862)
                && ModelSupport.forModel(cameraModel).canGetMovieIso()) {
            operationTable.put(Actions.GET_MOVIE_ISO, new CameraActionFactory(this, 15));
        } else {
            operationTable.remove(Actions.GET_MOVIE_ISO);
        }
        Set singleton37 = new HashSet();
        singleton37.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton37.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (supportsOperations(singleton37) && !containsCode(singleton37, (short) -11862)
                && ModelSupport.forModel(cameraModel).canSetMovieIso()) {
            operationTable.put(Actions.SET_MOVIE_ISO, new TableBoundFactory(this, this, 1));
        } else {
            operationTable.remove(Actions.SET_MOVIE_ISO);
        }
        HashSet hashSet41 = new HashSet();
        // Movie white balance repeats that shape with -11718 and its own pair of ModelSupport
        // methods.
        if (kotlinx.coroutines.a_2.q(hashSet41, this, hashSet41) && !containsCode(hashSet41, (short) -11718)
                && ModelSupport.forModel(cameraModel).canGetMovieWhiteBalance()) {
            operationTable.put(Actions.GET_MOVIE_WHITE_BALANCE, new PropertyFactory(this, 13));
        } else {
            operationTable.remove(Actions.GET_MOVIE_WHITE_BALANCE);
        }
        Set singleton38 = new HashSet();
        singleton38.addAll(AbstractOperationCommand.getCallOperationCodes());
        singleton38.addAll(GenericPayloadTransaction.getCallOperationCodes());
        if (supportsOperations(singleton38) && !containsCode(singleton38, (short) -11718)
                && ModelSupport.forModel(cameraModel).canSetMovieWhiteBalance()) {
            operationTable.put(Actions.SET_MOVIE_WHITE_BALANCE, new TableBoundFactory(this, this, 0));
        } else {
            operationTable.remove(Actions.SET_MOVIE_WHITE_BALANCE);
        }
        HashSet hashSet42 = new HashSet();
        // GET_MOVIE_SHUTTER_SPEED pairs through -11864 with registerSetMovieShutterSpeed, the next
        // call.
        if (kotlinx.coroutines.a_2.q(hashSet42, this, hashSet42) && !containsCode(hashSet42, (short) -11864)) {
            operationTable.put(Actions.GET_MOVIE_SHUTTER_SPEED, new CameraActionFactory(this, 5));
        } else {
            operationTable.remove(Actions.GET_MOVIE_SHUTTER_SPEED);
        }
        // The remaining keys are handled by the per-action methods above, each given this as the
        // table. Their capability checks and factories therefore refer to this session. registerSetMovieExposureCompensation and registerGetMovieExposureCompensation
        // are instance calls because they read cameraModel.
        registerSetMovieShutterSpeed(this, operationTable);
        registerGetMovieFnumber(this, operationTable);
        registerSetMovieFnumber(this, operationTable);
        // Both movie exposure compensation registrars are instance calls that read cameraModel.
        // The getter runs first, and each puts or removes only its own key.
        registerGetMovieExposureCompensation(this, operationTable);
        registerSetMovieExposureCompensation(this, operationTable);
        registerGetLensTypeMl(this, operationTable);
        registerGetSilentMode(this, operationTable);
        registerSetSilentMode(this, operationTable);
        registerGetPreCapturePreReleaseBurst(this, operationTable);
        registerSetPreCapturePreReleaseBurst(this, operationTable);
        registerGetPreCapturePostReleaseBurst(this, operationTable);
        registerSetPreCapturePostReleaseBurst(this, operationTable);
        registerGetWideAreaAfc1(this, operationTable);
        registerSetWideAreaAfc1(this, operationTable);
        registerGetWideAreaAfc2(this, operationTable);
        registerSetWideAreaAfc2(this, operationTable);
        registerGetExposureMeteringMode(this, operationTable);
        registerSetExposureMeteringMode(this, operationTable);
        registerGetStillFocusMeteringMode(this, operationTable);
        registerSetStillFocusMeteringMode(this, operationTable);
        registerGetWbAutoType(this, operationTable);
        registerSetWbAutoType(this, operationTable);
        registerGetWbFluorescentType(this, operationTable);
        registerSetWbFluorescentType(this, operationTable);
        // The getter is checked inline through GetWbColorTempAction.isSupported. The setter goes
        // through registerSetWbColorTemp with SetWbColorTempAction.isSupported.
        if (GetWbColorTempAction.supportsColorTemp(this)) {
            operationTable.put(Actions.GET_WB_COLOR_TEMP, new ControlFactory(this, 20));
        } else {
            operationTable.remove(Actions.GET_WB_COLOR_TEMP);
        }
        registerSetWbColorTemp(this, operationTable);
        registerGetAdl(this, operationTable);
        registerSetAdl(this, operationTable);
        registerGetImageSize(this, operationTable);
        registerSetImageSize(this, operationTable);
        registerGetWbPresetDataNo(this, operationTable);
        registerSetWbPresetDataNo(this, operationTable);
        registerGetStillFocusMode(this, operationTable);
        registerSetStillFocusMode(this, operationTable);
        registerGetBurstNumber(this, operationTable);
        registerSetBurstNumber(this, operationTable);
        registerGetCaptureAreaCrop(this, operationTable);
        registerGetAeLockStatus(this, operationTable);
        registerGetAwbLockStatus(this, operationTable);
        registerGetSpeedLightInstalling(this, operationTable);
        registerGetCSpeedHigh(this, operationTable);
        registerGetCSpeedLow(this, operationTable);
        // CHANGE_APPLICATION_MODE, DEVICE_READY and CHANGE_CAMERA_MODE each depend on one class's
        // codes, with no property or code check.
        registerChangeApplicationMode(this, operationTable);
        registerDeviceReady(this, operationTable);
        registerChangeCameraMode(this, operationTable);
        registerGetFocusMode(this, operationTable);
        // The camera setting getter and setter are checked in turn but against different classes'
        // operation lists, ByteDataCommand and SingleIntCommand.
        registerGetCameraSetting(this, operationTable);
        registerSetCameraSetting(this, operationTable);
        registerSetFtpConnectionStatus(this, operationTable);
        registerGetPtpipPairingCode(this, operationTable);
        registerCompletePairing(this, operationTable);
        registerGetStillCaptureMode(this, operationTable);
        registerSetStillCaptureMode(this, operationTable);
        registerGetStillCaptureModeQuick(this, operationTable);
        registerSetStillCaptureModeQuick(this, operationTable);
        registerGetShootingCount(this, operationTable);
        registerChangeAutoCaptureMode(this, operationTable);
        registerMeasureAutoCaptureFocus(this, operationTable);
        registerGetCaptureAreaDrawInfo(this, operationTable);
        registerGetCaptureArea(this, operationTable);
        registerSetCaptureArea(this, operationTable);
        registerSetAutoCaptureTimingOptions(this, operationTable);
        registerGetAutoCaptureMode(this, operationTable);
        registerGetAutoCaptureCaptureCriteria(this, operationTable);
        registerSetAutoCaptureCaptureCriteria(this, operationTable);
        registerGetAutoCaptureMotionSpeed(this, operationTable);
        registerSetAutoCaptureMotionSpeed(this, operationTable);
        registerGetAutoCaptureMotionSubjectSize(this, operationTable);
        registerSetAutoCaptureMotionSubjectSize(this, operationTable);
        registerGetAutoCaptureMotionDirection(this, operationTable);
        registerSetAutoCaptureMotionDirection(this, operationTable);
        registerGetAutoCaptureSubjectDetectionSize(this, operationTable);
        registerSetAutoCaptureSubjectDetectionSize(this, operationTable);
        registerGetAutoCaptureSubjectDetectionType(this, operationTable);
        registerSetAutoCaptureSubjectDetectionType(this, operationTable);
        registerGetAutoCaptureFocusNear(this, operationTable);
        registerSetAutoCaptureFocusNear(this, operationTable);
        registerGetAutoCaptureFocusFar(this, operationTable);
        registerSetAutoCaptureFocusFar(this, operationTable);
        registerGetAutoCaptureRecTime(this, operationTable);
        registerGetAutoCaptureWaitAfterShootingTime(this, operationTable);
        registerGetAutoCaptureSelectUserPreset(this, operationTable);
        registerSetAutoCaptureSelectUserPreset(this, operationTable);
        registerGetAutoCaptureProhibitCondition(this, operationTable);
        registerGetAutoCaptureFocusRange(this, operationTable);
        registerGetDuration(this, operationTable);
        registerGetRating(this, operationTable);
        registerGetFrameRate(this, operationTable);
        registerGetVideoFourCcCode(this, operationTable);
        // GET_VIDEO_CODEC is the last key decided, and among the video keys set at the end it is
        // the only one with a capability check. It depends only on IntPairResponseCommand codes.
        registerGetVideoCodec(this, operationTable);
    }
}
