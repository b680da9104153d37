/*
 * Tracks network services found by multicast discovery and keeps a list of them with no
 * duplicates, guarded by one lock. It reports each change in that list to the listener, which it
 * casts to CameraConnectionHandler. onServiceFound reads the "apps" and "guid" attributes of each
 * service. It accepts "NSPP" services on their apps value alone, and "NSCC" services only when the
 * guid resolves to an id. Each accepted service restarts the reconnect timer and can start an
 * auto-connect through the listener's view model. stop cancels the timer, records the reason, and
 * stops the discoverer and resets the list only while discovery is running.
 */
package app.backend;

import android.net.nsd.NsdServiceInfo;

import app.camera.CameraConnectionHandler;
import app.camera.CameraViewModel;
import app.device2.BonjourDiscoveryHandler;
import app.discovery.MulticastDiscoverer;
import discovery.ServiceNamePredicate;
import com.belvelia.norvabex.presentation.top.TopViewModel;
import com.belvelia.sage.backend.connection.BonjourServiceListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Timer;

public final class DiscoveryManager {

    public static final Logger2 LOGGER = new Logger2(DiscoveryManager.class);
    public final ImageIdLookup guidResolver;
    /**
     * Guards discoveredServices: addService, removeService and the list reset in stop all hold it,
     * so a duplicate check and the add that follows it can't interleave with another thread.
     */
    public final Object lock = new Object();
    /**
     * Null while no timeout is pending. Each accepted service cancels it, and with autoReconnect
     * set replaces it with a new Timer that runs DiscoveryTimeoutTask after 180000 ms (3 × 60 ×
     * 1000).
     */
    public Timer reconnectTimer;
    public final MulticastDiscoverer nsdManager;
    /**
     * Starts as MANUALLY_STOPPED and then holds the reason passed to the latest stop call.
     */
    public BonjourServiceListener.DiscoveryStopReason stopReason;
    public BonjourDiscoveryHandler listener;
    /**
     * While false, onServiceFound drops every service, and stop skips stopping the discoverer and
     * resetting the list.
     */
    public boolean discovering;
    public boolean autoReconnect;
    /**
     * stop replaces this list with a new one instead of clearing it, so a list already handed to
     * the listener keeps its contents.
     */
    public ArrayList discoveredServices = new ArrayList();

    /**
     * Discovery starts off, with no listener and no timer. The listener must be assigned before
     * any service is accepted or removed, because both paths cast it and call it.
     */
    public DiscoveryManager(MulticastDiscoverer discoveryManager, ImageIdLookup guidResolver) {
        this.nsdManager = discoveryManager;
        this.guidResolver = guidResolver;
        this.reconnectTimer = null;
        this.discovering = false;
        this.listener = null;
        this.stopReason = BonjourServiceListener.DiscoveryStopReason.MANUALLY_STOPPED;
    }

    /**
     * Adds the service unless an entry matched by ServiceNamePredicate (argument 1) is already
     * listed, and returns true only when the service was added. The check and the add run under a
     * single hold of the lock.
     */
    public final boolean addService(NsdServiceInfo serviceInfo) {
        synchronized (this.lock) {
            boolean exists = (int) this.discoveredServices.stream().filter(new ServiceNamePredicate(serviceInfo, 1)).count() != 0;
            if (exists) {
                return false;
            }
            this.discoveredServices.add(serviceInfo);
        }
        return true;
    }

    /**
     * Removes every entry matched by ServiceNamePredicate (argument 2). The listener is notified
     * only when the size dropped, so removing a service that isn't listed sends no update.
     */
    public final void removeService(NsdServiceInfo serviceInfo) {
        synchronized (this.lock) {
            int prevSize = this.discoveredServices.size();
            this.discoveredServices.removeIf(new ServiceNamePredicate(serviceInfo, 2));
            int newSize = this.discoveredServices.size();
            if (prevSize > newSize) {
                BonjourDiscoveryHandler listener = this.listener;
                ArrayList services = this.discoveredServices;
                ((CameraConnectionHandler) listener).onServiceListFound(services);
            }
        }
    }

    /**
     * Compares service names only; host, port and attributes play no part in the match.
     */
    public static boolean isSameService(NsdServiceInfo serviceInfo, NsdServiceInfo discoveredServiceInfo) {
        return discoveredServiceInfo.getServiceName().equals(serviceInfo.getServiceName());
    }

    /**
     * Applies the same name-equality test as isSameService.
     */
    public static boolean isServiceToRemove(NsdServiceInfo serviceInfo, NsdServiceInfo discoveredServiceInfo) {
        return discoveredServiceInfo.getServiceName().equals(serviceInfo.getServiceName());
    }

    /**
     * Cancelling the timer and recording the reason happen on every call. Because discovering is
     * cleared first, a second stop in a row neither stops the discoverer again nor resets the
     * list.
     */
    public final void stop(BonjourServiceListener.DiscoveryStopReason reason) {
        Timer timer = this.reconnectTimer;
        if (timer != null) {
            timer.cancel();
            this.reconnectTimer = null;
        }
        this.stopReason = reason;
        if (this.discovering) {
            this.discovering = false;
            MulticastDiscoverer nsdManager = this.nsdManager;
            nsdManager.stopDiscovery();
            synchronized (this.lock) {
                this.discoveredServices = new ArrayList();
            }
        }
    }

    public final void onServiceFound(NsdServiceInfo serviceInfo) {
        // A service reported after stop, or before discovery is marked as running, is ignored.
        if (!this.discovering) {
            LOGGER.getClass();
            return;
        }
        byte[] appsBytes = (byte[]) serviceInfo.getAttributes().get("apps");
        byte[] guidBytes = (byte[]) serviceInfo.getAttributes().get("guid");
        // Both attributes must be present; a service that lacks either is dropped without any
        // notice.
        if (appsBytes != null && guidBytes != null) {
            // The attribute bytes are decoded with the platform default charset.
            String appsName = new String(appsBytes);
            String guidString = new String(guidBytes);
            // The id is looked up for every service, but only the NSCC branch uses it, and any
            // negative result rejects an NSCC service.
            long guidValue = this.guidResolver.findIdByName(guidString);
            // addService is the last test in both branches, so a duplicate service changes nothing
            // and sends no update. An apps value other than NSCC or NSPP is ignored.
            if (!appsName.equals("NSCC")) {
                if (appsName.equals("NSPP") && this.addService(serviceInfo)) {
                    // Each newly accepted service pushes the timeout back: the pending timer is
                    // cancelled first, so only one DiscoveryTimeoutTask is ever scheduled.
                    Timer timer = this.reconnectTimer;
                    if (timer != null) {
                        timer.cancel();
                        this.reconnectTimer = null;
                    }
                    if (this.autoReconnect) {
                        LOGGER.getClass();
                        this.reconnectTimer = new Timer();
                        Timer timer2 = this.reconnectTimer;
                        timer2.schedule(new DiscoveryTimeoutTask(this), 3 * 60 * 1000L);
                    }
                    Logger2 logger = LOGGER;
                    serviceInfo.getServiceName();
                    logger.getClass();
                    BonjourDiscoveryHandler listener = this.listener;
                    ArrayList services = this.discoveredServices;
                    ((CameraConnectionHandler) listener).onServiceListFound(services);
                    return;
                }
            } else if (guidValue > -1L && this.addService(serviceInfo)) {
                // Same timer restart as in the NSPP branch.
                Timer timer = this.reconnectTimer;
                if (timer != null) {
                    timer.cancel();
                    this.reconnectTimer = null;
                }
                if (this.autoReconnect) {
                    LOGGER.getClass();
                    this.reconnectTimer = new Timer();
                    Timer timer2 = this.reconnectTimer;
                    timer2.schedule(new DiscoveryTimeoutTask(this), 3 * 60 * 1000L);
                }
                Logger2 logger = LOGGER;
                serviceInfo.getServiceName();
                logger.getClass();
                BonjourDiscoveryHandler listener = this.listener;
                ArrayList services = this.discoveredServices;
                ((CameraConnectionHandler) listener).onServiceListFound(services);
                ImageIdLookup lookup = this.guidResolver;
                lookup.getClass();
                // Takes the single row with the latest LAST_CONNECT_DATE (descending order, first
                // row). The guid must equal that row's description, and the row's endDate must be
                // set.
                TimedEntry lastEntry = (TimedEntry) SQLite.select()
                        .from(TimedEntry.class)
                        .orderBy(PairedDeviceProperties.LAST_CONNECT_DATE, false)
                        .querySingle();
                // only the most recently connected camera is auto-connected
                if (lastEntry.endDate == null ? false : guidString.equals(lastEntry.description)) {
                    // The state name is passed on first, so it is reported whichever branch
                    // follows.
                    CameraViewModel viewModel = ((CameraConnectionHandler) this.listener).getViewModel();
                    TopViewModel.WifiAutoConnectSate state = viewModel.wifiAutoConnectState;
                    String stateName = state.name();
                    kotlinx.coroutines.a_2.o("foundConnectTargetCamera: ", stateName, "message");
                    // With debugMode on, the view model's found services are cleared and the
                    // state set to NON. Only the normal mode reaches the connect below.
                    if (viewModel.debugMode) {
                        viewModel.bonjourService = null;
                        viewModel.discoveredServices.clear();
                        viewModel.albumLiveData.postValue(new ArrayList());
                        viewModel.cameraInfosLiveData.postValue(viewModel.cameraInfos);
                        viewModel.updateWifiConnectState(TopViewModel.WifiConnectState.NON);
                        return;
                    }
                    state = viewModel.wifiAutoConnectState;
                    // Connects only while an auto-connect is in progress (the state is neither END
                    // nor NON), nothing is connected yet and canAutoConnect holds. bonjourService
                    // is set before connecting, so a second matching service fails the null check.
                    if (state != TopViewModel.WifiAutoConnectSate.END && state != TopViewModel.WifiAutoConnectSate.NON
                            && viewModel.bonjourService == null && viewModel.canAutoConnect) {
                        viewModel.bonjourService = serviceInfo;
                        viewModel.resetWifiAutoConnect();
                        viewModel.connectToService(serviceInfo);
                        viewModel.updateWifiConnectState(TopViewModel.WifiConnectState.CONNECT_TO_CAMERA);
                        viewModel.updateCameraList();
                    }
                }
            }
        }
    }
}
