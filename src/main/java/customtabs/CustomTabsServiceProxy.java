/*
 * Client side of a Binder interface. Each call packs its arguments into a fresh parcel headed by
 * DESCRIPTOR and runs a synchronous transact with its own code (2 warmup, 3 newSession, 4
 * mayLaunchUrl). A nonzero int in the reply becomes true. Both parcels are recycled in finally,
 * also when transact or readException throws.
 */
package customtabs;

import app.bundle.SessionCallback;

import app.util.ParcelHelper;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class CustomTabsServiceProxy implements ICustomTabsService {
  /**
   * Must point to the remote service before any call; asBinder returns this same object.
   */
  public IBinder remote;

  @Override // customtabs.ICustomTabsService
  public final boolean warmup() throws RemoteException {
    boolean result = true;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      // warmup sends one long after the token, always 0.
      data.writeLong(0L);
      this.remote.transact(2, data, reply, 0);
      // Rethrows an exception sent by the remote side, and must run before readInt because the
      // reply begins with that status.
      reply.readException();
      if (reply.readInt() == 0) {
        result = false;
      }
      return result;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override // customtabs.ICustomTabsService
  public final boolean newSession(SessionCallback callback) throws RemoteException {
    boolean result = true;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(callback);
      this.remote.transact(3, data, reply, 0);
      reply.readException();
      if (reply.readInt() == 0) {
        result = false;
      }
      return result;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  @Override // android.os.IInterface
  public final IBinder asBinder() {
    return this.remote;
  }

  @Override // customtabs.ICustomTabsService
  public final boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, List list) throws RemoteException {
    boolean result = true;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeStrongInterface(callback);
      // uri and then bundle go through ParcelHelper.writeTyped with flags 0, and the receiving
      // side must read them back in this order.
      ParcelHelper.writeTyped(data, uri, 0);
      ParcelHelper.writeTyped(data, bundle, 0);
      // The other likely bundles go in the typed-list slot; a null list is written as -1.
      data.writeTypedList(list);
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      if (reply.readInt() == 0) {
        result = false;
      }
      return result;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
