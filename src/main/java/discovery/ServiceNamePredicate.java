package discovery;

import android.net.nsd.NsdServiceInfo;

import java.util.function.Predicate;

import app.backend.DiscoveryManager;

/**
 * Matches a listed service against one found or lost: kind 1 asks DiscoveryManager.isSameService,
 * kind 2 isServiceToRemove, kind 0 compares the service names.
 */
public final class ServiceNamePredicate implements Predicate<NsdServiceInfo> {
    private final NsdServiceInfo serviceInfo;
    private final int kind;

    public ServiceNamePredicate(NsdServiceInfo serviceInfo, int kind) {
        this.serviceInfo = serviceInfo;
        this.kind = kind;
    }

    @Override
    public boolean test(NsdServiceInfo other) {
        switch (kind) {
            case 1:
                return DiscoveryManager.isSameService(serviceInfo, other);
            case 2:
                return DiscoveryManager.isServiceToRemove(serviceInfo, other);
            default:
                return other.getServiceName().equals(serviceInfo.getServiceName());
        }
    }
}
