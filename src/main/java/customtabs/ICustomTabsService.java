/*
 * Binder service contract for warmup, newSession and mayLaunchUrl, each returning a boolean;
 * CustomTabsServiceProxy implements it over transact.
 */
package customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.bundle.SessionCallback;

import java.util.List;

public interface ICustomTabsService extends IInterface {
  /**
   * Built by replacing each '$' with '.', then written first in every transaction the proxy sends.
   */
  public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

  boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, List list) throws RemoteException;

  boolean newSession(SessionCallback callback) throws RemoteException;

  boolean warmup() throws RemoteException;
}
