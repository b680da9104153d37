/*
 * Binder callback interface for channel-ready and post-message notifications; its descriptor
 * becomes dotted by swapping each '$' for '.' at class initialization.
 */
package customtabs;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICustomTabsCallback extends IInterface {
  public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

  void notifyChannelReady(Bundle bundle) throws RemoteException;

  void notifyPostMessage(Bundle bundle, String str) throws RemoteException;
}
