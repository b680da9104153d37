package app.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import app.backend.DiscoveryListenerTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Browses for cameras over NSD and resolves what it finds one service at a time, handing each
 * resolved service to the task's DiscoveryManager. state: 2 starting, 3 browsing, 5 stopped.
 */
class MulticastDiscoverer(context: Context) {
    @JvmField val manager: NsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    @JvmField val multicastLock: WifiManager.MulticastLock =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .createMulticastLock("MulticastDiscoverer")
    @JvmField var callback: DiscoveryListenerTask? = null
    @JvmField @Volatile var state: Int = 5
    @JvmField val resolving = AtomicBoolean(false)
    @JvmField val pending = ConcurrentLinkedQueue<NsdServiceInfo>()
    @JvmField val listener: NsdManager.DiscoveryListener = BonjourDiscoveryListener(this)

    @JvmField val resolveListener: NsdManager.ResolveListener = object : NsdManager.ResolveListener {
        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            callback?.handler?.onServiceFound(serviceInfo)
            resolveNext()
        }

        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            resolveNext()
        }
    }

    /** Starts the next waiting resolve, or frees the resolver when none waits. */
    private fun resolveNext() {
        val next = pending.poll()
        if (next != null && state == 3) {
            manager.resolveService(next, resolveListener)
        } else {
            resolving.set(false)
        }
    }

    fun stopDiscovery() {
        if (state == 2 || state == 3) {
            manager.stopServiceDiscovery(listener)
        }
        reset()
    }

    /** Drops the waiting services and the multicast lock taken when browsing started. */
    fun reset() {
        state = 5
        pending.clear()
        resolving.set(false)
        if (multicastLock.isHeld) {
            multicastLock.release()
        }
    }
}
