package app.action.factories;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import app.ptp.action.ActionStateHolder;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.ExposureCompensationListener;
import camera.ptpclient.PeriodicTask;
import camera.ptpclient.ProgressCallback;
import camera.ptpclient.PtpEvent;
import camera.ptpclient.PtpListener;
import ptpdata.DeviceInfo;

/**
 * One camera session: its connection, the codes the camera reported, the actions that they allow
 * (operationTable) and the executor that runs every exchange. The several names of a member are
 * the ones the callers use.
 */
public abstract class ActionRegistry {
    public final CommandExecutor commandExecutor = new CommandExecutor();
    public final CommandExecutor executor = commandExecutor;
    public final CommandExecutor transactions = commandExecutor;
    public final CommandExecutor taskExecutor = commandExecutor;
    public final CommandExecutor sender = commandExecutor;

    public final HashMap<Actions, Factory> operationTable = new HashMap<>();
    public final Set<Short> operationCodes = new HashSet<>();
    public final Set<Integer> extendedOperationCodes = new HashSet<>();
    public final Set<Short> propertyCodes = new HashSet<>();
    public final Set<Integer> extendedPropertyCodes = new HashSet<>();
    public final Set<Short> eventCodes = new HashSet<>();
    public final Set<Short> supportedObjectFormats = new HashSet<>();

    public final Set<Object> eventListeners = new HashSet<>();
    public final Set<Object> eventReceivers = eventListeners;
    public final Set<Object> stateListeners = new HashSet<>();
    public final Set<Object> controllerListeners = stateListeners;
    private final Set<ProgressCallback> callbacks = new HashSet<>();
    private final Set<ExposureCompensationListener> propertyListeners = Collections.newSetFromMap(new WeakHashMap<ExposureCompensationListener, Boolean>());

    public volatile boolean stopped = false;
    private Connection connection = null;
    private DeviceInfo deviceInfo = null;
    private PeriodicTask probeTask = null;
    private Object listener = null;

    /**
     * Rebuilds operationTable from the codes the camera reported.
     */
    public abstract void registerAllHandlers();

    public synchronized Connection getConnection() {
        return connection;
    }

    public Connection getPtpConnection() {
        return getConnection();
    }

    /**
     * The session's connection lost: its state listeners (DisconnectHandler) are told. Detached
     * when the session lets the connection go (DisconnectAction), so a closing asked for raises no
     * notice. Takes no lock of this session: it runs under the connection's listener lock.
     */
    private final PtpListener connectionLossListener = new PtpListener() {
        @Override public void onReceive(PtpEvent event) { }
        @Override public void onTimeout() { }
        @Override public void onDisconnect() {
            for (Object l : stateListeners.toArray()) {
                if (l instanceof app.backend.DisconnectHandler) ((app.backend.DisconnectHandler) l).onDisconnect(ActionRegistry.this);
            }
        }
    };

    public synchronized void setPtpConnection(Connection connection) {
        if (this.connection != null) this.connection.removeListener(connectionLossListener);
        this.connection = connection;
        if (connection != null) connection.addListener(connectionLossListener);
    }

    public synchronized DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Takes the codes the camera reported; the table follows on setConnectedModelName.
     */
    public synchronized void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        operationCodes.clear();
        propertyCodes.clear();
        eventCodes.clear();
        supportedObjectFormats.clear();
        if (deviceInfo != null) {
            for (short code : deviceInfo.imageFormats) {
                supportedObjectFormats.add(code);
            }
            for (short code : deviceInfo.operationsSupported) {
                operationCodes.add(code);
            }
            for (short code : deviceInfo.devicePropertiesSupported) {
                propertyCodes.add(code);
            }
            for (short code : deviceInfo.eventsSupported) {
                eventCodes.add(code);
            }
        }
    }

    public synchronized void setProbeTask(PeriodicTask probeTask) {
        if (this.probeTask != null) {
            this.probeTask.onFinish();
        }
        this.probeTask = probeTask;
    }

    public synchronized void setListener(Object listener) {
        this.listener = listener;
    }

    // ---- actions

    /**
     * A new action for each call, or null when the camera does not offer it.
     */
    public ActionStateHolder getAction(Actions action) {
        Factory factory;
        synchronized (this) {
            factory = operationTable.get(action);
        }
        return factory == null ? null : factory.create();
    }

    public ActionStateHolder findAction(Actions action) {
        return getAction(action);
    }

    public ActionStateHolder get(Actions action) {
        return getAction(action);
    }

    public synchronized boolean hasAction(Actions action) {
        return operationTable.containsKey(action);
    }

    public boolean isActionSupported(Actions action) {
        return hasAction(action);
    }

    public boolean isSupported(Actions action) {
        return hasAction(action);
    }

    public boolean has(Actions action) {
        return hasAction(action);
    }

    public boolean contains(Actions action) {
        return hasAction(action);
    }

    // ---- codes

    /**
     * True when the camera reported every operation code in codes.
     */
    public synchronized boolean supportsOperations(Collection<?> codes) {
        for (Object code : codes) {
            if (!operationCodes.contains(code) && !extendedOperationCodes.contains(code)) {
                return false;
            }
        }
        return true;
    }

    public boolean supportsAll(Collection<?> codes) {
        return supportsOperations(codes);
    }

    public boolean supports(Collection<?> codes) {
        return supportsOperations(codes);
    }

    public boolean isOperationSupported(Collection<?> codes) {
        return supportsOperations(codes);
    }

    public boolean isSupported(Collection<?> codes) {
        return supportsOperations(codes);
    }

    /**
     * True when the camera reported every device property code in codes.
     */
    public synchronized boolean supportsCodes(Collection<?> codes) {
        for (Object code : codes) {
            if (!propertyCodes.contains(code)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the camera reported every extended (32-bit) property code in codes.
     */
    public synchronized boolean supportsProperties(Collection<?> codes) {
        for (Object code : codes) {
            boolean found = code instanceof Short ? propertyCodes.contains(code) : extendedPropertyCodes.contains(code);
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean supportsProperty(int code) {
        return extendedPropertyCodes.contains(code) || propertyCodes.contains((short) code);
    }

    /**
     * True when the camera did not report the device property code; codes is the operation set
     * the caller has just checked and is not consulted.
     */
    public synchronized boolean containsCode(Collection<?> codes, short code) {
        return !propertyCodes.contains(code);
    }

    /**
     * The camera refused a property that it had reported: it is dropped and the table rebuilt.
     */
    public void reportFailure(short operationCode, short propertyCode) {
        synchronized (this) {
            propertyCodes.remove(propertyCode);
        }
        registerAllHandlers();
    }

    public void reportDeviceFailure(short operationCode, int propertyCode) {
        synchronized (this) {
            extendedPropertyCodes.remove(propertyCode);
        }
        registerAllHandlers();
    }

    /**
     * The camera reported more codes (GetVendorCodesAction): the action table is rebuilt from
     * them.
     */
    public void notifySettingChanges(Object setting) {
        registerAllHandlers();
    }

    // ---- property values set through the session's actions

    public synchronized void attach(ExposureCompensationListener listener) {
        propertyListeners.add(listener);
        listener.session = this;
    }

    // ---- periodic tasks (event, property and live view polling)

    public synchronized void addCallback(ProgressCallback callback) {
        callbacks.add(callback);
    }

    public synchronized Set<ProgressCallback> getListeners() {
        return new HashSet<>(callbacks);
    }

    public Set<ProgressCallback> getCallbacks() {
        return getListeners();
    }

    public Set<ProgressCallback> getProgressCallbacks() {
        return getListeners();
    }

    public void startTask(PeriodicTask task) {
        addCallback(task);
        task.onStart();
    }

    public void removeTask(ProgressCallback task) {
        synchronized (this) {
            callbacks.remove(task);
        }
        task.onFinish();
    }

    /**
     * Hands a camera event to every event listener that takes PTP events.
     */
    public void onReceive(PtpEvent event) {
        Object[] listeners;
        synchronized (this) {
            listeners = eventListeners.toArray();
        }
        for (Object l : listeners) {
            if (l instanceof PtpListener) {
                ((PtpListener) l).onReceive(event);
            }
        }
    }
}
