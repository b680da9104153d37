/*
 * Wraps a discovered network service record as a connection-settings value.
 */
package app.device2;

import android.net.nsd.NsdServiceInfo;

public final class NsdServiceEvent extends CameraConnectionSettings {
    public final NsdServiceInfo serviceInfo;

    public NsdServiceEvent(final NsdServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
