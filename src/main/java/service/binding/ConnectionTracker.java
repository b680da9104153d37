/*
 * Binds Android services while remembering the ServiceConnection objects it bound. One lazily
 * created instance holds a concurrent map from each tracked connection to itself. bindTracked
 * refuses stopped packages, records the connection before binding, and drops it when the bind
 * fails or throws. unbindTracked unbinds the connection and forgets it.
 * DelegatingServiceConnection instances bypass the map.
 */
package service.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import common.DelegatingServiceConnection;
import common.ObjectUtils;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import wrapper.PackageHelper;

public final class ConnectionTracker
{
  public static volatile ConnectionTracker instance;
  public static final Object lock = new Object();
  public final ConcurrentHashMap boundConnections = new ConcurrentHashMap();

  public static ConnectionTracker getInstance()
  {
    // Double-checked locking; the volatile field makes the fully built tracker visible to threads
    // that skip the lock.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ConnectionTracker();
        }
      }
    }
    ConnectionTracker tracker = instance;
    ObjectUtils.checkNotNull(tracker);
    return tracker;
  }

  public final boolean bindTracked(Context context, String callerLabel, Intent intent, ServiceConnection connection, int flags, Executor executor)
  {
    ComponentName componentName = intent.getComponent();
    if (componentName != null) {
      String packageName = componentName.getPackageName();
      "com.google.android.gms".equals(packageName);
      try {
        // A package that cannot be found is not treated as stopped; the NameNotFoundException is
        // swallowed and binding goes ahead.
        ApplicationInfo info = PackageHelper.forContext(context).context.getPackageManager().getApplicationInfo(packageName, 0);
        // 0x200000 marks a package in the stopped state
        if ((info.flags & 0x200000) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException ex) {
      }
    }
    boolean result;
    if (!(connection instanceof DelegatingServiceConnection)) {
      // putIfAbsent keeps the first stored object; a warning appears only when an equal but
      // distinct connection is already there, so rebinding the very same object is silent.
      ServiceConnection existingConnection = (ServiceConnection)boundConnections.putIfAbsent(connection, connection);
      if ((existingConnection != null) && (connection != existingConnection)) {
        Log.w("ConnectionTracker", 
          String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[] { connection, callerLabel, intent.getAction() }));
      }

      Executor resolvedExecutor = executor;
      try
      {
        // The Executor overload exists from API 29; below that, or with no executor, the
        // three-argument bindService is used.
        if ((Build.VERSION.SDK_INT < 29) || (resolvedExecutor == null))
          result = context.bindService(intent, connection, flags);
        else
          result = context.bindService(intent, flags, resolvedExecutor, connection);
      }
      catch (Throwable throwable) {
        // The two-argument remove drops the entry only while it still maps to this connection,
        // then the failure propagates.
        boundConnections.remove(connection, connection);
        throw throwable;
      }
      if (!result)
        boundConnections.remove(connection, connection);
    } else {
      Executor resolvedExecutor = executor;
      if ((Build.VERSION.SDK_INT < 29) || (resolvedExecutor == null))
        result = context.bindService(intent, connection, flags);
      else
        result = context.bindService(intent, flags, resolvedExecutor, connection);
    }
    return result;
  }

  /**
   * Unbind errors of the three listed kinds are swallowed on every path. An untracked connection
   * is still unbound directly; a tracked one is unbound through the object stored in the map.
   */
  public final void unbindTracked(Context context, ServiceConnection connection) {
    if ((connection instanceof DelegatingServiceConnection)) {
      try {
        context.unbindService(connection);
      }
      catch (IllegalArgumentException ignored)
      {
      }
      catch (IllegalStateException ignored) {
      }
      catch (NoSuchElementException ignored) {
      }
    }
    else if (!boundConnections.containsKey(connection)) {
      try {
        context.unbindService(connection);
      }
      catch (IllegalArgumentException ignored)
      {
      }
      catch (IllegalStateException ignored) {
      }
      catch (NoSuchElementException ignored) {
      }
    } else {
      try {
        ServiceConnection boundConnection = (ServiceConnection)boundConnections.get(connection);
        try {
          context.unbindService(boundConnection);
        }
        catch (IllegalArgumentException ignored)
        {
        }
        catch (IllegalStateException ignored) {
        }
        catch (NoSuchElementException ignored) {
        }
      }
      finally {
        // In finally so the entry is forgotten even if unbindService throws something not caught
        // above.
        boundConnections.remove(connection);
      }
    }
  }
}
