/*
 * Converts a raw IBinder into a DeviceIdService, preferring an in-process object and otherwise
 * wrapping the binder in a proxy.
 */
package deviceid.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {
    public static DeviceIdService asInterface(IBinder remote) {
        // A null binder yields null rather than a proxy.
        if (remote == null) {
            return null;
        }
        IInterface localInterface = remote.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        // A matching local interface means no proxy is needed, so it is returned directly.
        if (localInterface != null && (localInterface instanceof DeviceIdService)) {
            return (DeviceIdService) localInterface;
        }
        DeviceIdServiceProxy wrapper = new DeviceIdServiceProxy();
        wrapper.remote = remote;
        return wrapper;
    }
}
