/*
 * Keeps at most one published camera session. connectWifi builds a session from the shared
 * factory, attaches this manager's state and event listeners, connects, opens a PTP session, can
 * negotiate vendor codes and turn application mode on, then publishes the session as controller
 * and starts the event timers. disconnect closes an open session, sends the disconnect action and
 * clears the connection state. Connection listeners are told afterwards under the listener set's
 * lock. The notify methods pass object, store and property events from the event receiver to every
 * registered service holder.
 */
package app.backend

import results.ActionErrorResult
import results.CancelledOutcome
import android.content.Context
import app.action.factories.ActionMapHolder
import app.action.factories.CameraSession
import com.belvelia.sage.backend.connection.ImageConnectionListener.PtpEventType
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository.ConnectionType
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository.WiFiErrorCode
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository.WiFiProgress
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions
import camera.actions.ChangeApplicationModeAction.Mode
import camera.actions.GetVendorCodesAction.CodeType
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ApplicationMode
import wifi.WiFiControllerListener
import cameraconnection.ConnectionListener
import app.device2.PtpEvent
import app.device2.ServiceHolder
import camera.actions.ChangeApplicationModeAction
import camera.actions.GetVendorCodesAction
import camera.actions.SetApplicationModeAction
import com.belvelia.snapbridge.cmru.ptpclient.events.devices.DevicePropChangedEvent as PropChangedEvent
import deviceevents.StoreAddedEvent
import deviceevents.StoreRemovedEvent
import camera.ptpclient.LongIntervalTimer
import camera.ptpclient.SetModeTransaction
import camera.ptpclient.ShortIntervalTimer
import camera.ptpclient.VendorCodesCommand
import objectevents.ObjectAddedEvent
import objectevents.ObjectChangedEvent
import objectevents.ObjectRemovedEvent
import sessionaction.CloseSessionAction
import sessionaction.OpenSessionAction
import app.ptp.action2.ConnectWifiAction
import app.ptp.action2.DisconnectAction as DisconnectActionAlias
import java.util.UUID

class CameraConnectionManager(context: Context) {
    /**
     * Told onConnect when connectWifi gets past every step without an early return, and
     * onDisconnect when disconnect finds a published controller; adds and reads both lock the set
     * itself.
     */
    @JvmField val connectionListeners: MutableSet<ConnectionListener> = HashSet<ConnectionListener>()
    @JvmField val controllerListener: DisconnectHandler =
        DisconnectHandler(this)
    /**
     * The published session; isConnected is just a null check on it. connectWifi sets it after
     * every step has passed and disconnect clears it, both while holding this manager's lock.
     */
    @JvmField var controller: CameraSession? = null
    /**
     * Service holders that the notify methods iterate while holding this set's lock.
     */
    @JvmField val eventListeners: MutableSet<ServiceHolder> =
        HashSet<ServiceHolder>()
    /**
     * One receiver shared by every session connectWifi creates; it reads controller back and drops
     * events while controller is null.
     */
    @JvmField val eventReceiver: CameraEventReceiver =
        CameraEventReceiver(this)
    /**
     * Set by openSession on success; disconnect checks it to decide whether to run the
     * close-session action, then resets it.
     */
    @JvmField var sessionOpen = false
    /**
     * Supplies the stored host GUID that startWifiConnection puts on the connect action.
     */
    @JvmField val wifiPreferences: CameraConnectionPreferences?
    @JvmField var connectionType: ConnectionType? = null

    init {
        wifiPreferences = CameraConnectionPreferences(context)
    }

    fun isConnected(): Boolean {
        return controller != null
    }

    /**
     * The camera's event registration (ConnectionStateTask with connect = true): this manager's
     * event receiver joins the current session's event listeners; nothing without a session.
     */
    fun connect() {
        synchronized(this) {
            controller?.eventListeners?.add(eventReceiver)
        }
    }

    fun addConnectionListener(listener: ConnectionListener) {
        synchronized(connectionListeners) {
            connectionListeners.add(listener)
        }
    }

    /**
     * Runs the session's open-session action and sets sessionOpen when it succeeds; returns false
     * when the action is missing or fails, leaving sessionOpen unchanged.
     */
    fun openSession(cs: CameraSession): Boolean {
        val action = cs.findAction(Actions.OPEN_SESSION)
        val openSessionAction =
            action as OpenSessionAction?
                ?: return false
        if (openSessionAction.execute()) {
            sessionOpen = true
            return true
        }
        openSessionAction.lastResult() is CancelledOutcome
        return false
    }

    /**
     * Reuses a live connection: with no controller it runs the full connectWifi, with a non-Wi-Fi
     * one it reports COULD_NOT_CONNECTED without disturbing it, and with a Wi-Fi one it reports
     * success at once, whatever address and port were passed.
     */
    fun ensureConnected(
        address: String?,
        port: Int,
        applyMode: Boolean,
        callback: WiFiControllerListener
    ) {
        // connectWifi takes this lock again, which JVM monitors allow, so the check and the
        // connect run as one step with respect to other callers.
        synchronized(this) {
            if (controller == null) {
                connectWifi(address, port, applyMode, callback)
            } else if (connectionType != ConnectionType.WIFI) {
                callback.onError(WiFiErrorCode.COULD_NOT_CONNECTED)
            } else {
                callback.onSuccess()
            }
        }
    }

    /**
     * Each failing step sends disconnect on the new session and reports an error before controller
     * is assigned, so a failed attempt leaves the previous controller and connectionType as they
     * were. Progress comes in pairs, for example WIFI_CONNECT_START then WIFI_CONNECT_END, and an
     * error takes the place of the END of the failing step.
     */
    fun connectWifi(
        address: String?,
        port: Int,
        applyMode: Boolean,
        callback: WiFiControllerListener
    ) {
        synchronized(this) {
            val session: CameraSession = ActionMapHolder.factory.create()
            session.stateListeners.add(controllerListener)
            session.eventListeners.add(eventReceiver)
            callback.onProgress(WiFiProgress.WIFI_CONNECT_START)
            if (!startWifiConnection(session, address, port)) {
                sendDisconnect(session)
                callback.onError(WiFiErrorCode.COULD_NOT_CONNECTED)
                return
            }
            callback.onProgress(WiFiProgress.WIFI_CONNECT_END)
            callback.onProgress(WiFiProgress.OPEN_PTP_SESSION_START)
            if (!openSession(session)) {
                sendDisconnect(session)
                callback.onError(WiFiErrorCode.COULD_NOT_OPENED_SESSION)
                return
            }
            callback.onProgress(WiFiProgress.OPEN_PTP_SESSION_END)
            if (applyMode) {
                // A vendor-code failure aborts with the same COULD_NOT_OPENED_SESSION that an
                // open-session failure reports.
                if (sessionOpen && !checkVendorCodes(session)) {
                    sendDisconnect(session)
                    callback.onError(WiFiErrorCode.COULD_NOT_OPENED_SESSION)
                    return
                }
                callback.onProgress(WiFiProgress.SET_APPLICATION_MODE_START)
                // A failed application-mode change does not abort: SET_APPLICATION_MODE_END is
                // skipped, yet the session is still published and onSuccess follows.
                if (setApplicationModeOn(session)) callback.onProgress(WiFiProgress.SET_APPLICATION_MODE_END)
            }
            controller = session
            connectionType = ConnectionType.WIFI
            // The camera's events are polled (GetEvent): every 5 s, every 0.5 s while live view runs (LiveViewController).
            session.startTask(LongIntervalTimer(session))
            session.addCallback(ShortIntervalTimer(session))
            callback.onSuccess()
        }
        // Runs after the manager's lock is released, and the early returns above skip it, so
        // listeners hear only of connections that completed.
        synchronized(connectionListeners) {
            val it = connectionListeners.iterator()
            while (it.hasNext()) {
                it.next().onConnect()
            }
        }
    }

    /**
     * Does nothing, and notifies no listener, when no controller is published.
     */
    fun disconnect() {
        synchronized(this) {
            val cs = controller ?: return
            if (sessionOpen) {
                val closeSessionAction =
                    cs.findAction(Actions.CLOSE_SESSION) as CloseSessionAction?
                closeSessionAction?.execute()
                sessionOpen = false
            }
            sendDisconnect(cs)
            // With controller and connectionType cleared, the next ensureConnected falls back to a
            // full connectWifi.
            controller = null
            connectionType = null
        }
        synchronized(connectionListeners) {
            val it = connectionListeners.iterator()
            while (it.hasNext()) {
                it.next().onDisconnect()
            }
        }
    }

    /**
     * Configures the session's Wi-Fi connect action with the persistent host GUID, the address,
     * the port and a long timeout, then returns its execute result; returns false when the session
     * has no such action.
     */
    fun startWifiConnection(
        cs: CameraSession,
        address: String?,
        port: Int
    ): Boolean {
        val action = cs.findAction(Actions.CONNECT_WIFI)
        val connectWifiAction =
            action as ConnectWifiAction?
                ?: return false
        wifiPreferences?.let {
            // The GUID is generated once and saved under WifiGuid so later connections reuse it; a
            // stored empty value triggers generation.
            var uuidStr: String = it.preferences.getString("WifiGuid", "")!!
            if (uuidStr.isEmpty()) {
                uuidStr = UUID.randomUUID().toString()
                it.preferences.edit().putString("WifiGuid", uuidStr).apply()
            }
            val uuid = UUID.fromString(uuidStr)
            synchronized(connectWifiAction) {
                connectWifiAction.hostGuid = uuid
            }
        }
        synchronized(connectWifiAction) {
            connectWifiAction.ipAddress = address
        }
        synchronized(connectWifiAction) {
            connectWifiAction.ptpPort = port
        }
        synchronized(connectWifiAction) {
            connectWifiAction.useLongTimeout = true
        }
        return connectWifiAction.execute()
    }

    /**
     * Takes the first event parameter as the object handle, or 0 when the event has none, and
     * passes it with the constant 3 to every holder's event sink.
     */
    fun notifyObjectAdded(event: ObjectAddedEvent) {
        val handle = event.params.getOrElse(0) { 0 }
        synchronized(eventListeners) {
            val it = eventListeners.iterator()
            while (it.hasNext()) {
                it.next().service.eventSink.onEvent(3, PtpEvent(PtpEventType.OBJECT_ADDED, handle))
            }
        }
    }

    fun notifyObjectRemoved(event: ObjectRemovedEvent) {
        val handle = event.params.getOrElse(0) { 0 }
        synchronized(eventListeners) {
            val it = eventListeners.iterator()
            while (it.hasNext()) {
                it.next().service.eventSink.onEvent(
                    3,
                    PtpEvent(PtpEventType.OBJECT_REMOVED, handle)
                )
            }
        }
    }

    fun notifyObjectChanged(event: ObjectChangedEvent) {
        val handle = event.params.getOrElse(0) { 0 }
        synchronized(eventListeners) {
            val it = eventListeners.iterator()
            while (it.hasNext()) {
                it.next().service.eventSink.onEvent(
                    3,
                    PtpEvent(PtpEventType.OBJECT_CHANGED, handle)
                )
            }
        }
    }

    /**
     * For store events the first parameter, or 0, goes in the handle slot of the PtpEvent.
     */
    fun notifyStoreAdded(event: StoreAddedEvent) {
        val handle = event.params.getOrElse(0) { 0 }
        synchronized(eventListeners) {
            val it = eventListeners.iterator()
            while (it.hasNext()) {
                it.next().service.eventSink.onEvent(
                    3,
                    PtpEvent(PtpEventType.STORE_ADDED, handle)
                )
            }
        }
    }

    fun notifyStoreRemoved(event: StoreRemovedEvent) {
        val handle = event.params.getOrElse(0) { 0 }
        synchronized(eventListeners) {
            val it = eventListeners.iterator()
            while (it.hasNext()) {
                it.next().service.eventSink.onEvent(
                    3,
                    PtpEvent(PtpEventType.STORE_REMOVED, handle)
                )
            }
        }
    }

    /**
     * Passes the property value to each holder's status reporter; the safe call skips holders
     * without one, while the other notify methods use the event sink.
     */
    fun notifyPropChanged(event: PropChangedEvent) {
        val propValue = event.propValue
        synchronized(eventListeners) {
            val it = eventListeners.iterator()
            while (it.hasNext()) {
                it.next().service.statusReporter?.onDevicePropChanged(propValue)
            }
        }
    }

    /**
     * Static helpers take the session as a parameter, so connectWifi can run them on a session
     * before it is published as controller.
     */
    companion object {
        @JvmField val logger = TagLogger(CameraConnectionManager::class.java)
        /**
         * Looks up the vendor-codes action twice, asking first for operation codes and then for
         * property codes. Each pass needs the session to support every operation
         * VendorCodesCommand lists and a successful execute, else false. A session without the
         * action skips both passes and returns true.
         */
        @JvmStatic fun checkVendorCodes(cs: CameraSession): Boolean {
            // 1. Operation Code 네고시에이션
            val operCodesAction =
                cs.findAction(Actions.GET_VENDOR_CODES) as GetVendorCodesAction?
            if (operCodesAction != null) {
                val required: MutableSet<Any> = HashSet()
                required.addAll(VendorCodesCommand.supportedOperations())
                if (!cs.supportsAll(required)) {
                    return false
                }
                operCodesAction.codeType = CodeType.OPERATION
                if (!operCodesAction.execute()) {
                    operCodesAction.lastResult() is CancelledOutcome
                    return false
                }
            }

            // 2. Property Code 네고시에이션
            val propertyCodesAction =
                cs.findAction(Actions.GET_VENDOR_CODES) as GetVendorCodesAction?
            if (propertyCodesAction != null) {
                val required: MutableSet<Any> = HashSet()
                required.addAll(VendorCodesCommand.supportedOperations())
                if (!cs.supportsAll(required)) {
                    return false
                }
                propertyCodesAction.codeType = CodeType.PROPERTY
                if (!propertyCodesAction.execute()) {
                    propertyCodesAction.lastResult() is CancelledOutcome
                    return false
                }
            }
            return true
        }

        /**
         * Uses the change-application-mode action when the session supports every
         * SetModeTransaction operation code, and the set-application-mode action otherwise. A
         * missing or failing action gives false, and the other action is not tried.
         */
        @JvmStatic fun setApplicationModeOn(cs: CameraSession): Boolean {
            if (cs.supportsAll(SetModeTransaction.operationCodes)) {
                val mode = Mode.ON

                val action = cs.findAction(Actions.CHANGE_APPLICATION_MODE) ?: return false
                val deviceModeAction = action as ChangeApplicationModeAction
                deviceModeAction.mode = mode

                if (!deviceModeAction.execute()) {
                    val result = deviceModeAction.lastResult()
                    if (result is ActionErrorResult) {
                    }
                    return false
                }
            } else {
                val action = cs.findAction(Actions.SET_APPLICATION_MODE) ?: return false
                val deviceModeAction = action as SetApplicationModeAction
                deviceModeAction.applicationMode = ApplicationMode.ON

                if (!deviceModeAction.execute()) {
                    val result = deviceModeAction.lastResult()
                    if (result is ActionErrorResult) {
                    }
                    return false
                }
            }
            return true
        }

        /**
         * Sends disconnect when the session has that action and ignores its result, so callers go
         * on with cleanup either way.
         */
        @JvmStatic fun sendDisconnect(cs: CameraSession) {
            val disconnectAction =
                cs.findAction(Actions.DISCONNECT) as DisconnectActionAlias?
            disconnectAction?.execute()
        }
    }
}
