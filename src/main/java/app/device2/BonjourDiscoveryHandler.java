package app.device2;

import android.net.nsd.NsdServiceInfo;

import com.belvelia.sage.backend.connection.BonjourServiceListener;

import java.util.List;

/**
 * Hears the cameras a Bonjour search lists and why a search failed (DiscoveryManager,
 * BonjourDiscoveryListener).
 */
public interface BonjourDiscoveryHandler {
    void onServiceListFound(List<NsdServiceInfo> foundServices);

    void onDiscoveryError(BonjourServiceListener.ErrorCode errorCode);
}
