/*
 * Client-side Binder proxy that asks a remote service for a device identifier string by sending
 * transaction code 1 and reading the reply.
 */
package deviceid.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements DeviceIdService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getDeviceId() throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(1, request, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the string is
            // read.
            reply.readException();
            return reply.readString();
        } finally {
            // Recycling in finally returns both parcels even when transact throws.
            reply.recycle();
            request.recycle();
        }
    }
}
