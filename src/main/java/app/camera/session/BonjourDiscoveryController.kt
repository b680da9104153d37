/*
 * Starts and stops camera service discovery as the Bonjour service state changes. At construction
 * it gets an ImageDownloadManager from ImageUploaderFactory. onStateChanged compares each new
 * state with the previous one. It either stops that manager's DiscoveryManager or calls
 * setDiscoveryEnabled. Both paths work only through the connection field, so nothing happens while
 * it is null.
 */
package app.camera.session

import app.device2.BonjourDiscoveryHandler
import app.device2.ImageDownloadManager
import app.device2.ImageUploaderFactory
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.sage.backend.connection.BonjourServiceListener.DiscoveryStopReason
import java.util.Timer
import app.backend.DiscoveryListenerTask
import app.backend.DiscoveryManager
import app.backend.DiscoveryTimeoutTask

class BonjourDiscoveryController(
    val application: NorvabexApplication
) {

    /**
     * Set once in init. The `as` cast throws ClassCastException if the factory returns a different
     * type, so construction fails instead of leaving null.
     */
    var connection: ImageDownloadManager? = null
    var discoveryHandler: BonjourDiscoveryHandler? = null

    init {
        connection = ImageUploaderFactory.create(
            0,
            application
        ) as ImageDownloadManager
    }

    fun onStateChanged(
        state: BonjourServiceState,
        old: BonjourServiceState
    ) {
        // Only real transitions act. Re-entering SEARCH or SEARCH_NO_LIMIT is ignored, and the
        // no-state and error states never touch discovery.
        when (state) {

            // Going from either search state to STOP stops discovery with MANUALLY_STOPPED. From
            // any other state, discovery is left as it was.
            BonjourServiceState.STOP ->
                when (old) {

                    BonjourServiceState.SEARCH,
                    BonjourServiceState.SEARCH_NO_LIMIT -> {
                        connection?.let {
                            ImageDownloadManager.LOG.javaClass
                            it.discoveryManager.stop(DiscoveryStopReason.MANUALLY_STOPPED)
                        }
                    }

                    BonjourServiceState.STOP,
                    BonjourServiceState.CONNECT,
                    BonjourServiceState.NON,
                    BonjourServiceState.NONE,
                    BonjourServiceState.ERROR_TIMEOUT,
                    BonjourServiceState.ERROR,
                    BonjourServiceState.FAILED -> Unit
                }

            // Handled the same way as STOP: only leaving SEARCH or SEARCH_NO_LIMIT stops
            // discovery.
            BonjourServiceState.CONNECT ->
                when (old) {

                    BonjourServiceState.SEARCH,
                    BonjourServiceState.SEARCH_NO_LIMIT -> {
                        connection?.let {
                            ImageDownloadManager.LOG.javaClass
                            it.discoveryManager.stop(DiscoveryStopReason.MANUALLY_STOPPED)
                        }
                    }

                    BonjourServiceState.STOP,
                    BonjourServiceState.CONNECT,
                    BonjourServiceState.NON,
                    BonjourServiceState.NONE,
                    BonjourServiceState.ERROR_TIMEOUT,
                    BonjourServiceState.ERROR,
                    BonjourServiceState.FAILED -> Unit
                }

            // From SEARCH_NO_LIMIT this adds the three-minute limit to a discovery that is already
            // running, without restarting it.
            BonjourServiceState.SEARCH ->
                if (old != BonjourServiceState.SEARCH) {
                    setDiscoveryEnabled(true)
                }

            // Passing false does not turn discovery off. It removes the time limit and
            // autoReconnect, and still starts discovery if none is running. For example, SEARCH
            // then SEARCH_NO_LIMIT cancels the pending timeout and leaves the running discovery
            // alone.
            BonjourServiceState.SEARCH_NO_LIMIT ->
                if (old != BonjourServiceState.SEARCH_NO_LIMIT) {
                    setDiscoveryEnabled(false)
                }

            BonjourServiceState.NON,
            BonjourServiceState.NONE,
            BonjourServiceState.ERROR_TIMEOUT,
            BonjourServiceState.ERROR,
            BonjourServiceState.FAILED -> Unit
        }
    }

    /**
     * true means a time-limited search and false means an unlimited one. Either value starts
     * discovery when the manager is not already discovering.
     */
    fun setDiscoveryEnabled(
        enable: Boolean
    ) {
        connection?.let { uploader ->
            ImageDownloadManager.LOG.javaClass

            val manager = uploader.discoveryManager

            run {

                if (enable) {
                    // An existing timer is kept, so calling again with true does not push the
                    // deadline back.
                    if (manager.reconnectTimer == null) {
                        DiscoveryManager.LOGGER.javaClass
                        // 180_000 ms is three minutes. DiscoveryTimeoutTask runs once at that
                        // point, on this Timer's own thread.
                        val timer = Timer()
                        manager.reconnectTimer = timer
                        // time limit for the limited search
                        timer.schedule(
                            DiscoveryTimeoutTask(manager),
                            180_000L
                        )
                    }
                } else {
                    // Cancelling drops the scheduled timeout and ends the timer thread. Clearing
                    // the field lets a later call with true arm a new one.
                    val timer = manager.reconnectTimer
                    if (timer != null) {
                        timer.cancel()
                        manager.reconnectTimer = null
                    }
                }

                manager.autoReconnect = enable

                // This flag stops a second discovery from starting, and stops the multicast lock
                // from being acquired again, on repeated calls.
                if (!manager.discovering) {
                    DiscoveryListenerTask(manager).also { task ->

                        val nsd = manager.nsdManager

                        nsd.callback = task
                        val lock = nsd.multicastLock

                        // The lock is reference-counted, so it is released only after one release
                        // for each acquire.
                        lock.setReferenceCounted(true)
                        lock.acquire()
                        nsd.state = 2

                        // Each new discovery starts with no resolve in progress and an empty
                        // pending collection.
                        nsd.resolving.set(false)
                        nsd.pending.clear()

                        val listener = nsd.listener

                        // Starts discovery for the "_ptp._tcp." service type and reports to
                        // nsd.listener.
                        nsd.manager
                            .discoverServices("_ptp._tcp.", 1, listener)
                    }
                    // The flag is set only after discoverServices returns, so an exception there
                    // leaves it false.
                    manager.discovering = true
                }
            }
        }
    }
}
