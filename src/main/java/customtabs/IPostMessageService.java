/*
 * Binder interface holding only a descriptor, dotted by replacing each '$'.
 */
package customtabs;

import android.os.IInterface;

public interface IPostMessageService extends IInterface {
  public static final String DESCRIPTOR = "android$support$customtabs$IPostMessageService".replace('$', '.');
}
