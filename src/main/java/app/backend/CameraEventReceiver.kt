/*
 * Receives the events each camera session polls and routes them. The PtpListener callback maps a
 * raw event code to a typed event. The two-argument onReceive then dispatches by type: object and
 * store events and property changes go to the manager's notify methods, and parameter events can
 * queue an auto-capture task for each qualifying service holder. Events are dropped while the
 * manager has no published controller, and the disconnect and timeout callbacks do nothing.
 */
package app.backend

import app.action.factories.CameraSession
import camera.ptpclient.PtpEvent
import camera.ptpclient.PtpListener
import camera.ptpclient.RawEvent
import deviceevents.NoopEvent
import deviceevents.ParamsEvent
import com.belvelia.snapbridge.cmru.ptpclient.events.devices.DevicePropChangedEvent as PropChangedEvent
import deviceevents.SilentEvent
import deviceevents.StoreAddedEvent
import deviceevents.StoreRemovedEvent
import deviceevents.UnhandledEvent
import events.CameraEvent
import objectevents.ObjectAddedEvent
import objectevents.ObjectChangedEvent
import objectevents.ObjectRemovedEvent
import otherevents.IgnoredEvent

/**
 * Holds the manager to read its controller and listener sets; the manager shares this one instance
 * across every session it creates.
 */
class CameraEventReceiver(val connection: CameraConnectionManager) : PtpListener {
    /**
     * The session hands every polled camera event here as it arrived (code and parameters). The
     * object and store events and the device property change are turned into their event types
     * and routed; any other code, or an event before the session is published, is dropped.
     */
    override fun onReceive(event: PtpEvent) {
        val raw = event as? RawEvent ?: return
        val session = connection.controller ?: return
        val params = raw.params
        // The code is widened with toInt before matching, and the event constructors get the
        // original code plus every parameter, spread from the array.
        val cameraEvent: CameraEvent = when (raw.code.toInt()) {
            0x4002 -> ObjectAddedEvent(raw.code, *params)
            0x4003 -> ObjectRemovedEvent(raw.code, *params)
            0x4004 -> StoreAddedEvent(raw.code, *params)
            0x4005 -> StoreRemovedEvent(raw.code, *params)
            0x4006 -> PropChangedEvent(raw.code, *params)
            0x4007 -> ObjectChangedEvent(raw.code, *params)
            else -> return
        }
        onReceive(session, cameraEvent)
    }

    override fun onDisconnect() {
    }

    override fun onTimeout() {
    }

    /**
     * Branch order matters: IgnoredEvent and ParamsEvent are tested before the specific types, so
     * an event that is also a ParamsEvent takes the auto-capture path and never reaches its notify
     * method.
     */
    fun onReceive(session: CameraSession, event: CameraEvent) {
        when (event) {
            is IgnoredEvent -> return
            is ParamsEvent -> {
                val params = event.params
                if (params.size > 0) {
                    val nParamOperation = params[0]
                }
                // A task is submitted for a holder only if it has a session callback, its activity
                // has no fragment tagged LvFragment and its view model's camera manager has a
                // session; any holder failing a check is skipped and the loop moves on.
                synchronized(connection.eventListeners) {
                    val it = connection.eventListeners.iterator()
                    while (true) {
                        if (!it.hasNext()) {
                            break
                        } else {
                            val sessionListener = it.next().service.sessionCallback ?: continue
                            val captureVM = sessionListener.viewModel
                            val liveViewFragment =
                                captureVM.activity.getSupportFragmentManager()
                                    .findFragmentByTag("LvFragment")
                            if (liveViewFragment == null) {
                                val captureController = captureVM.cameraManager
                                val wifiConnectionStore = captureVM.connectionStore
                                // This local is the view model's camera session and shadows the
                                // session parameter.
                                val session =
                                    captureController.cameraSession
                                if (session != null) {
                                    val captureService =
                                        session.connectionHolder2
                                    val task =
                                        AutoCaptureModeTask(captureService, wifiConnectionStore)
                                    val observableCaptureAction =
                                        session.taskExecutor2
                                    // A new task is queued for each matching holder on every
                                    // ParamsEvent, not once per connection.
                                    observableCaptureAction.submit(task)
                                } else {
                                    continue
                                }
                            } else {
                                continue
                            }
                        }
                    }
                    return
                }
            }
            is ObjectAddedEvent -> {
                // Object and store events and property changes are handed to the manager, which
                // passes them to every service holder.
                connection.notifyObjectAdded(event)
                return
            }
            is ObjectChangedEvent -> {
                connection.notifyObjectChanged(event)
                return
            }
            is ObjectRemovedEvent -> {
                connection.notifyObjectRemoved(event)
                return
            }
            is UnhandledEvent -> return
            is SilentEvent -> return
            is NoopEvent -> return
            is StoreRemovedEvent -> {
                connection.notifyStoreRemoved(event)
                return
            }
            is StoreAddedEvent -> {
                connection.notifyStoreAdded(event)
                return
            }
            is PropChangedEvent -> {
                connection.notifyPropChanged(event)
                return
            }
            else -> {
                val code = event.code
            }
        }
    }
}
