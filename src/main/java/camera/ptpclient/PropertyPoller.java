/*
 * Polls camera properties from a periodic task and reports them to live-view listeners. Each tick
 * first checks that the session has a connection, then runs a one-time full read on the first
 * tick, or one step through a rotating list of reads on later ticks. Each successful action's
 * result becomes a map from property code to value. That map is merged into a shared property map,
 * which pushed updates from onPropertyUpdate also write. The whole map is then parsed into a
 * DeviceStatus and sent to every listener. Reads and writes of the shared map are synchronized.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.ptp.action.ActionStateHolder;
import app.ptp.action.ConnectedAction;
import camera.actions.GetBatteryLevelAction;
import camera.actions.GetExposureCompensationAction;
import camera.actions.GetFnumberAction;
import camera.actions.GetFocalLengthAction;
import camera.actions.GetIndicateAction;
import camera.actions.GetIsoAction;
import camera.actions.GetIsoAutoControlAction;
import camera.actions.GetLensFocalMaxAction;
import camera.actions.GetLensFocalMinAction;
import camera.actions.GetLiveViewSelectorAction;
import camera.actions.SetProgramModeAction;
import camera.actions.GetLongValueAction;
import camera.actions.GetShutterSpeedAction;
import camera.actions.GetWarningStatusAction;
import camera.actions.GetWhiteBalanceAction;
import app.liveview.actions.LiveViewListener;
import results.ActionErrorResult;
import results.ActionResult;
import results.CommunicationFailedResult;
import app.action.factories.CameraSession;
import app.liveview.DeviceStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PropertyPoller extends PeriodicTask implements PropertyUpdateListener {
    private static final String TAG = "q3";
    /**
     * A set, so a listener added twice is still notified once per tick.
     */
    private final Set<LiveViewListener> listeners = new HashSet();
    /**
     * Holds the latest value per property code. Entries are overwritten but never removed, so a
     * property keeps its last value after reads of it stop.
     */
    private final Map<Short, Object> properties = new HashMap();

    private final CameraSession connection;
    /**
     * Rotating list used after the first tick. An action listed several times is read more often:
     * GET_FOCAL_LENGTH fills 3 of the 10 slots.
     */
    private final ArrayList<Actions> operations = new ArrayList<>();
    /**
     * Index of the next read in operations. It wraps to 0 once it reaches the list size, including
     * after removals shrink the list.
     */
    private int operationIndex = 0;
    /**
     * False until the first tick has run pollInitial.
     */
    private boolean initialized = false;

    public PropertyPoller(CameraSession connection) {
        super(0, 200);
        this.connection = connection;
        resetOperations();
    }

    public void addListener(LiveViewListener listener) {
        this.listeners.add(listener);
    }

    private void notifyListeners(DeviceStatus liveViewState) {
        for (LiveViewListener l : this.listeners) {
            l.onLiveViewProperty(this.connection, liveViewState);
        }
    }

    @Override
    public void onPropertyUpdate(short property, Object value) {
        PtpLog.debug(TAG, String.format("update [PropertyCode : 0x%04X] [value : (%s)", new Object[]{Short.valueOf(property), value}));
        putProperty(property, value);
    }

    /**
     * Synchronized with getLiveViewProperties, so the parser never sees the map while an entry is
     * being written.
     */
    private synchronized void putProperty(short property, Object value) {
        short propertyCode = property;
        // -12108 is stored under the same code as the ISO value
        if (property == -12108) {
            propertyCode = (short) 20495;
        }
        this.properties.put(Short.valueOf(propertyCode), value);
    }

    private synchronized DeviceStatus getLiveViewProperties() {
        return PropertyMapParser.parseProperties(this.properties);
    }

    /**
     * Rebuilds all ten slots from scratch. onTick calls this before every pollNext, so entries
     * removed by updateProperty return on the next tick, and operationIndex keeps counting into
     * the new list.
     */
    private void resetOperations() {
        this.operations.clear();

        this.operations.add(Actions.GET_FOCAL_LENGTH);

        this.operations.add(Actions.GET_FNUMBER);

        this.operations.add(Actions.GET_SHUTTER_SPEED);

        this.operations.add(Actions.GET_REMAINING_CAPTURE);
        this.operations.add(Actions.GET_FOCAL_LENGTH);

        this.operations.add(Actions.GET_BATTERY_LEVEL);

        this.operations.add(Actions.GET_POWER_STATUS);

        this.operations.add(Actions.GET_FOCAL_LENGTH);

        this.operations.add(Actions.GET_LENS_FOCAL_MIN);
        this.operations.add(Actions.GET_LENS_FOCAL_MAX);
    }


    /**
     * pollNext runs this many reads per tick. With 1 read and a fresh list of ten, ten ticks cover
     * the list once.
     */
    private int operationCount() {
        return 1;
    }

    /**
     * Reads 16 properties once, in array order. isRunning is checked before each read, so the loop
     * ends as soon as the task stops.
     */
    public void pollInitial() {
        Actions[] actions = new Actions[]{
                Actions.GET_FNUMBER,
                Actions.GET_SHUTTER_SPEED,
                Actions.GET_ISO,
                Actions.GET_ISO_AUTO_CONTROL,
                Actions.GET_REMAINING_CAPTURE,
                Actions.GET_EXPOSURE_COMPENSATION,
                Actions.GET_PROGRAM_MODE,
                Actions.GET_WHITE_BALANCE,
                Actions.GET_BATTERY_LEVEL,
                Actions.GET_LIVE_VIEW_SELECTOR,
                Actions.GET_WARNING_STATUS,
                Actions.GET_APPLICATION_MODE,
                Actions.GET_POWER_STATUS,
                Actions.GET_FOCAL_LENGTH,
                Actions.GET_LENS_FOCAL_MIN,
                Actions.GET_LENS_FOCAL_MAX
        };

        for (final Actions action : actions) {
            if (!this.isRunning())
                break;
            updateProperty(this.connection, action);
        }
    }

    /**
     * Example: with ten entries and operationIndex 10, the index resets to 0, GET_FOCAL_LENGTH is
     * read, and the index becomes 1. An empty list reads nothing.
     */
    public void pollNext() {
        int numberOfOperations = operationCount();
        for (int i = 0; i < numberOfOperations && isRunning(); i++) {
            if (operations.size() > 0) {
                // The wrap check runs before get, so a list shortened by removals is never indexed
                // past its end.
                if (this.operationIndex >= this.operations.size()) {
                    this.operationIndex = 0;
                }

                Actions action = this.operations.get(this.operationIndex);
                this.operationIndex++;

                updateProperty(this.connection, action);
            }
        }
    }

    /**
     * Looks up the action in the session and runs it only when the holder is a ConnectedAction.
     * Results are stored only when runAction returns true. A communication failure ends polling
     * through onFinish. Error responses other than the four listed codes leave the action in place
     * to be tried again.
     */
    private void updateProperty(CameraSession connection, Actions action) {
        ActionStateHolder holder = connection.getAction(action);
        if (holder != null && holder instanceof ConnectedAction) {
            if (((ConnectedAction) holder).runAction()) {
                storeProperties(convertResponse(action, holder));
            } else {
                ActionResult result = holder.getState();
                if (result instanceof CommunicationFailedResult) {
                    onFinish();
                } else if (result instanceof ActionErrorResult) {
                    ActionErrorResult errorResult = (ActionErrorResult) result;
                    short response = errorResult.responseCode;
                    // the camera does not support this operation, stop polling it
                    if (response == 8197 || response == 8198 || response == 8202 || response == 8207) {
                        // remove(Object) drops only the first matching entry, so an action listed
                        // three times needs three removals to disappear.
                        this.operations.remove(action);
                    }
                }
            }
        } else {
            // A null holder, or one that is not a ConnectedAction, is also taken out of the
            // rotating list.
            this.operations.remove(action);
        }
    }

    /**
     * Maps one action to the property codes its result is filed under, reading the result field of
     * the expected action class. A holder of another class, or an action with no case here, yields
     * an empty map. GET_BATTERY_LEVEL is the only case that fills two codes.
     */
    private Map<Short, Object> convertResponse(Actions action, ActionStateHolder holder) {
        HashMap<Short, Object> props = new HashMap<>();
        switch (action) {
            case GET_FNUMBER:
                if (holder instanceof GetFnumberAction) {
                    props.put((short) 20487, ((GetFnumberAction) holder).fNumber);
                }
                break;
            case GET_ISO:
                if (holder instanceof GetIsoAction) {
                    props.put((short) 20495, ((GetIsoAction) holder).iso);
                    break;
                }
                break;
            case GET_EXPOSURE_COMPENSATION:
                if (holder instanceof GetExposureCompensationAction) {
                    props.put((short) 20496, ((GetExposureCompensationAction) holder).exposureCompensation);
                    break;
                }
                break;
            case GET_ISO_AUTO_CONTROL:
                if (holder instanceof GetIsoAutoControlAction) {
                    props.put((short) -12204, ((GetIsoAutoControlAction) holder).isoAutoControl);
                    break;
                }
                break;
            case GET_PROGRAM_MODE:
                if (holder instanceof SetProgramModeAction) {
                    props.put((short) 20494, ((SetProgramModeAction) holder).programMode);
                    break;
                }
                break;
            case GET_SHUTTER_SPEED:
                if (holder instanceof GetShutterSpeedAction) {
                    props.put((short) -12032, ((GetShutterSpeedAction) holder).result);
                    break;
                }
                break;
            case GET_WHITE_BALANCE:
                if (holder instanceof GetWhiteBalanceAction) {
                    props.put((short) 20485, ((GetWhiteBalanceAction) holder).whiteBalance);
                    break;
                }
                break;
            case GET_REMAINING_CAPTURE:
                if (holder instanceof GetLongValueAction) {
                    props.put((short) -11791, ((GetLongValueAction) holder).value);
                    break;
                }
                break;
            case GET_BATTERY_LEVEL:
                if (holder instanceof GetBatteryLevelAction) {
                    props.put((short) 20481, ((GetBatteryLevelAction) holder).batteryLevel);
                    props.put((short) -12031, ((GetBatteryLevelAction) holder).externalDcIn);
                    break;
                }
                break;
            case GET_INDICATE:
                if (holder instanceof GetIndicateAction) {
                    props.put((short) -11855, ((GetIndicateAction) holder).indicate);
                    break;
                }
                break;
            case GET_LIVE_VIEW_SELECTOR:
                if (holder instanceof GetLiveViewSelectorAction) {
                    props.put((short) -11866, ((GetLiveViewSelectorAction) holder).liveViewSelector);
                    break;
                }
                break;
            case GET_WARNING_STATUS:
                if (holder instanceof GetWarningStatusAction) {
                    props.put((short) -12030, ((GetWarningStatusAction) holder).warningStatus);
                    break;
                }
                break;
            case GET_FOCAL_LENGTH:
                if (holder instanceof GetFocalLengthAction) {
                    props.put((short) 20488, ((GetFocalLengthAction) holder).focalLength);
                    break;
                }
                break;

            case GET_LENS_FOCAL_MIN:
                if (holder instanceof GetLensFocalMinAction) {
                    props.put((short) -12061, ((GetLensFocalMinAction) holder).lensFocalMin);
                    break;
                }
                break;
            case GET_LENS_FOCAL_MAX:
                if (holder instanceof GetLensFocalMaxAction) {
                    props.put((short) -12060, ((GetLensFocalMaxAction) holder).lensFocalMax);
                    break;
                }
                break;
            default:
                break;
        }
        return props;
    }

    private void storeProperties(Map<Short, Object> props) {
        // Each entry goes through putProperty, so results from reads take the lock and get the
        // -12108 remapping just like pushed updates.
        for (Short property : props.keySet()) {
            putProperty(property, props.get(property));
        }
    }

    @Override
    public void onTick() {
        // A session without a connection ends the task before any read, and listeners are not
        // notified on that tick.
        if (connection.getConnection() == null) {
            PtpLog.warn(TAG, "uninitialized connection error");
            onFinish();
            return;
        }

        // The first tick does the full read. Every later tick rebuilds the rotating list and reads
        // the next entry.
        if (!initialized) {
            initialized = true;
            pollInitial();
        } else {
            resetOperations();
            pollNext();
        }

        // Listeners get a snapshot of every stored property on each tick, whether or not any read
        // on that tick succeeded.
        notifyListeners(getLiveViewProperties());
    }

}
