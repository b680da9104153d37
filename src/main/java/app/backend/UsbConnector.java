/*
 * Connects to a camera over USB. connectByUsb scans the device for an interface with bulk-in,
 * bulk-out and interrupt-in endpoints, opens the device and claims that interface. Then, while
 * holding the connection manager's lock, it builds an action session, runs the USB connect action,
 * opens a session, checks for the storage-info action and the vendor codes, and turns application
 * mode on. Progress and errors reach the listener through a UsbStatusForwarder. On success it sets
 * the manager's controller and connection type, starts event polling and calls onConnect on every
 * registered connection listener.
 */
package app.backend;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.ptp.action2.ConnectUsbAction;
import camera.ptpclient.DefaultEventPoller;
import camera.ptpclient.ShortIntervalTimer;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase.ConnectByUsbListener;
import cameraconnection.ConnectionListener;
import kotlin.Triple;
import app.action.factories.ActionMapHolder;
import app.action.factories.CameraSession;
import app.camera.actions.StorageInfoAction;
import app.device2.ImageDownloadManager;
import app.device2.ImageEvent;
import app.device2.UsbConnectionAdapter;
import app.device2.UsbDeviceEvent;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class UsbConnector {

    public static final Logger2 log = new Logger2(UsbConnector.class);

    /**
     * The connection manager that connectByUsb locks while it builds the controller and then
     * stores it.
     */
    public final CameraConnectionManager session;

    public UsbConnector(CameraConnectionManager session) {
        this.session = session;
    }

    /**
     * The listener must be a UsbConnectionAdapter, because the interface-not-found path, the
     * open-failure path and the success path all cast it to that type; any other implementation
     * would throw ClassCastException there. The event must carry both the device and its
     * UsbManager.
     */
    public final void connectByUsb(UsbDeviceEvent event, ConnectByUsbListener callback) {
        int opened;
        log.getClass();
        Triple<UsbEndpoint, UsbEndpoint, UsbEndpoint> endpoints = null;
        UsbInterface matchedInterface = null;
        // Every interface is checked and a later match replaces an earlier one, so when two
        // interfaces qualify, the last one is used.
        for (int i3 = 0; i3 < event.device.getInterfaceCount(); i3++) {
            UsbInterface usbInterface = event.device.getInterface(i3);
            int endpointCount = usbInterface.getEndpointCount();
            UsbEndpoint bulkIn = null;
            UsbEndpoint interrupt = null;
            UsbEndpoint bulkOut = null;
            // Within one interface, a later endpoint of the same kind also overwrites an earlier
            // one. Endpoints of any other kind, such as interrupt-out, are ignored.
            for (int i4 = 0; i4 < endpointCount; i4++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i4);
                int type = endpoint.getType();
                int direction = endpoint.getDirection();
                // type 2 is bulk, type 3 is interrupt; direction 128 is in, 0 is out
                if (type != 2) {
                    if (type == 3
                            && direction == 128) {
                        interrupt = endpoint;
                    }
                } else if (direction == 128) {
                    bulkIn = endpoint;
                } else if (direction == 0) {
                    bulkOut = endpoint;
                }
            }
            // All three endpoints are required; an interface that has bulk-in and bulk-out but no
            // interrupt-in is passed over.
            if (bulkIn != null && bulkOut != null && interrupt != null) {
                endpoints =
                        new Triple<>(
                                bulkIn,
                                bulkOut,
                                interrupt);
                matchedInterface = usbInterface;
            }
        }
        // The two values are always set together, so they are either both null or both set; every
        // branch sends NOT_FOUND_USB_INTERFACE.
        if (matchedInterface == null || endpoints == null) {
            if (matchedInterface == null && endpoints == null) {
                log.getClass();
            } else if (matchedInterface == null) {
                log.getClass();
            } else {
                log.getClass();
            }
            // On this path nothing is opened or claimed, and the method returns before any session
            // work.
            CameraConnectByUsbUseCase.ErrorCode error = CameraConnectByUsbUseCase.ErrorCode.NOT_FOUND_USB_INTERFACE;
            UsbConnectionAdapter usbConnection = (UsbConnectionAdapter) callback;
            usbConnection.onUsbConnectError(error);
            return;
        }
        UsbManager manager = event.manager;
        UsbDevice usbDevice = event.device;
        log.getClass();
        // openDevice returns null when the device cannot be opened; that case reports
        // COULD_NOT_CONNECTED_BY_USB and skips all of the session setup.
        UsbDeviceConnection openDevice = manager.openDevice(usbDevice);
        if (openDevice == null) {
            CameraConnectByUsbUseCase.ErrorCode error = CameraConnectByUsbUseCase.ErrorCode.COULD_NOT_CONNECTED_BY_USB;
            UsbConnectionAdapter usbConnection = (UsbConnectionAdapter) callback;
            usbConnection.onUsbConnectError(error);
            opened = 0;
        } else {
            // Passing force as true tells the platform to detach a kernel driver bound to the
            // interface, if necessary, before claiming it.
            openDevice.claimInterface(matchedInterface, true);
            CameraConnectionManager clientManager = this.session;
            // Wraps the listener so that progress and errors from each setup step reach it.
            UsbStatusForwarder emitter = new UsbStatusForwarder(callback);
            label94: {
                // Holding the manager's lock means any other code that locks the same manager
                // cannot run between these steps. The lock is released before connection listeners
                // are notified.
                synchronized (clientManager) {
                    CameraConnectionManager.logger.getClass();
                    // Each connection gets a new action session, and the manager's disconnect
                    // handler and event receiver are registered on it before any action runs.
                    CameraSession actionRegistry = ActionMapHolder.factory.create();
                    DisconnectHandler disconnectHandler = clientManager.controllerListener;
                    actionRegistry.controllerListeners.add(disconnectHandler);
                    CameraEventReceiver eventReceiver = clientManager.eventReceiver;
                    actionRegistry.eventReceivers.add(eventReceiver);
                    emitter.onUsbProgress(CameraControllerRepository.UsbProgress.USB_CONNECT_START);
                    Actions connectUsb = Actions.CONNECT_USB;
                    // A null here means the session offers no connect action, and that is treated
                    // like a failed connect.
                    ConnectUsbAction connectUsbAction = (ConnectUsbAction) actionRegistry.getAction(connectUsb);
                    boolean usbSetup;
                    if (connectUsbAction == null) {
                        usbSetup = false;
                    } else {
                        // Each field is set under the action's own monitor, and all five are in
                        // place before execute is called.
                        synchronized (connectUsbAction) {
                            connectUsbAction.connection2 = openDevice;
                        }
                        synchronized (connectUsbAction) {
                            connectUsbAction.usbInterface = matchedInterface;
                        }
                        // The Triple holds the endpoints in the order bulk-in, bulk-out,
                        // interrupt, as built during the scan above.
                        UsbEndpoint bulkIn = endpoints.getFirst();
                        synchronized (connectUsbAction) {
                            connectUsbAction.bulkInEndpoint = bulkIn;
                        }
                        UsbEndpoint bulkOut = endpoints.getSecond();
                        synchronized (connectUsbAction) {
                            connectUsbAction.bulkOutEndpoint = bulkOut;
                        }
                        UsbEndpoint interrupt = endpoints.getThird();
                        synchronized (connectUsbAction) {
                            connectUsbAction.interruptEndpoint = interrupt;
                        }
                        usbSetup = connectUsbAction.execute();
                    }
                    // Every failure path disconnects the registry, reports an
                    // error and breaks out. Breaking out skips the onConnect notifications below.
                    if (!usbSetup) {
                        // sendDisconnect is called on the new session before the error is
                        // reported; the manager's controller has not yet been set at this point.
                        CameraConnectionManager.sendDisconnect(actionRegistry);
                        emitter.onUsbError(CameraControllerRepository.UsbErrorCode.COULD_NOT_CONNECTED);
                        break label94;
                    }
                    emitter.onUsbProgress(CameraControllerRepository.UsbProgress.USB_CONNECT_END);
                    emitter.onUsbProgress(CameraControllerRepository.UsbProgress.OPEN_PTP_SESSION_START);
                    // A failed session open and a failed vendor-code check both report
                    // COULD_NOT_OPENED_SESSION, while a failed connect or a missing storage-info
                    // action reports COULD_NOT_CONNECTED.
                    if (!clientManager.openSession(actionRegistry)) {
                        CameraConnectionManager.sendDisconnect(actionRegistry);
                        emitter.onUsbError(CameraControllerRepository.UsbErrorCode.COULD_NOT_OPENED_SESSION);
                        break label94;
                    }
                    emitter.onUsbProgress(CameraControllerRepository.UsbProgress.OPEN_PTP_SESSION_END);
                    Actions getStorageInfo = Actions.GET_STORAGE_INFO;
                    // This only checks that the storage-info action is present; the action is not
                    // executed.
                    if ((StorageInfoAction) actionRegistry.getAction(getStorageInfo) == null) {
                        CameraImageManagementRepository.StorageErrorCode reason = CameraImageManagementRepository.StorageErrorCode.UNSUPPORTED_ACTION;
                        reason.toString();
                        CameraConnectionManager.sendDisconnect(actionRegistry);
                        emitter.onUsbError(CameraControllerRepository.UsbErrorCode.COULD_NOT_CONNECTED);
                        break label94;
                    }
                    // checkVendorCodes runs on the session that was just opened; a false result is
                    // handled like the other failures.
                    if (!CameraConnectionManager.checkVendorCodes(actionRegistry)) {
                        CameraConnectionManager.sendDisconnect(actionRegistry);
                        emitter.onUsbError(CameraControllerRepository.UsbErrorCode.COULD_NOT_OPENED_SESSION);
                        break label94;
                    }
                    emitter.onUsbProgress(CameraControllerRepository.UsbProgress.SET_APPLICATION_MODE_START);
                    CameraConnectionManager.setApplicationModeOn(actionRegistry);
                    // The controller and the USB connection type are stored only after every
                    // earlier check has passed and setApplicationModeOn has been called.
                    clientManager.controller = actionRegistry;
                    clientManager.connectionType = CameraControllerRepository.ConnectionType.USB;
                    // The camera's events are polled (GetEvent) every 0.5 s; while live view runs the
                    // ShortIntervalTimer takes over (LiveViewController), as on Wi-Fi.
                    actionRegistry.startTask(new DefaultEventPoller(actionRegistry));
                    actionRegistry.addCallback(new ShortIntervalTimer(actionRegistry));
                    emitter.onUsbProgress(CameraControllerRepository.UsbProgress.SET_APPLICATION_MODE_END);
                    // The success event goes to the image download manager's event sink with event
                    // code SUCCESS.
                    ImageDownloadManager connection = ((UsbConnectionAdapter) callback).connection;
                    CameraConnectionManager registeredManager = connection.cameraSession;
                    connection.eventSink.onEvent(0, new ImageEvent(ImageConnectionListener.EventCode.SUCCESS));
                }
                // Listeners are notified outside the manager's lock but under a lock on the
                // listener set, so code that adds or removes listeners under that same lock cannot
                // interleave with this loop.
                synchronized (clientManager.connectionListeners) {
                    for (ConnectionListener connectionListener : (HashSet<ConnectionListener>) clientManager.connectionListeners) {
                        connectionListener.onConnect();
                    }
                }
            }
            log.getClass();
            // opened is 0 only when openDevice returned null; a setup failure that breaks out of
            // the block still reaches this line.
            opened = 1;
        }
        if (opened == 0) {
            log.getClass();
        }
        log.getClass();
    }

    /**
     * Maps each repository UsbProgress value to the use-case Progress constant of the same name,
     * six pairs in all, one for each stage connectByUsb reports.
     */
    public static final HashMap progressMap =
            MapUtils.toHashMap(
                    Arrays.asList(
                            MapUtils.newEntry(
                                    CameraControllerRepository.UsbProgress.USB_CONNECT_START,
                                    CameraConnectByUsbUseCase.Progress.USB_CONNECT_START),
                            MapUtils.newEntry(
                                    CameraControllerRepository.UsbProgress.USB_CONNECT_END,
                                    CameraConnectByUsbUseCase.Progress.USB_CONNECT_END),
                            MapUtils.newEntry(
                                    CameraControllerRepository.UsbProgress
                                            .OPEN_PTP_SESSION_START,
                                    CameraConnectByUsbUseCase.Progress.OPEN_PTP_SESSION_START),
                            MapUtils.newEntry(
                                    CameraControllerRepository.UsbProgress.OPEN_PTP_SESSION_END,
                                    CameraConnectByUsbUseCase.Progress.OPEN_PTP_SESSION_END),
                            MapUtils.newEntry(
                                    CameraControllerRepository.UsbProgress
                                            .SET_APPLICATION_MODE_START,
                                    CameraConnectByUsbUseCase.Progress
                                            .SET_APPLICATION_MODE_START),
                            MapUtils.newEntry(
                                    CameraControllerRepository.UsbProgress.SET_APPLICATION_MODE_END,
                                    CameraConnectByUsbUseCase.Progress
                                            .SET_APPLICATION_MODE_END)));
}
