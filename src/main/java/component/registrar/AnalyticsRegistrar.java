/*
 * A single shared factory. On create it fetches the app, Context and SessionProvider from the
 * container and checks each is non-null. It builds one process-wide FieldCreatorHolder on first
 * use and returns that same holder on every later call.
 */
package component.registrar;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.n_2;

import common.ObjectUtils;

import java.util.concurrent.ConcurrentHashMap;

import core.AppInstance;

import app.inject.ComponentFactory;
import app.inject.ComponentContainer;
import app.inject.TaskDispatcher;

import app.holder.FieldCreatorHolder;

import app.telemetry.DataCollectionState;

import measurement.AnalyticsLogger;

import provider.SessionProvider;

public final class AnalyticsRegistrar
  implements ComponentFactory
{
  public static final AnalyticsRegistrar INSTANCE = new AnalyticsRegistrar();

  @Override
  public final Object create(ComponentContainer container)
  {
    AppInstance app = (AppInstance)container.get(AppInstance.class);
    Context context = (Context)container.get(Context.class);
    SessionProvider installationIdProvider = (SessionProvider)container.get(SessionProvider.class);
    ObjectUtils.checkNotNull(app);
    ObjectUtils.checkNotNull(context);
    ObjectUtils.checkNotNull(installationIdProvider);
    ObjectUtils.checkNotNull(context.getApplicationContext());
    // Checked again under the class lock so two threads racing here create only one holder.
    if (FieldCreatorHolder.instance == null) {
      synchronized (FieldCreatorHolder.class) {
        if (FieldCreatorHolder.instance == null) {
          Bundle bundle = new Bundle(1);
          app.checkActive();
          // Only the app named [DEFAULT] triggers the provider dispatch and records its
          // data-collection setting in the bundle; any other app passes an empty bundle.
          if ("[DEFAULT]".equals(app.name)) {
            ((TaskDispatcher)installationIdProvider).dispatch();
            app.checkActive();
            bundle.putBoolean("dataCollectionDefaultEnabled", 
              ((DataCollectionState)app.dataCollectionConfig.get()).enabled.get());
          }
          AnalyticsLogger logger = 
            n_2.d(context, bundle).b;
          FieldCreatorHolder holder = new FieldCreatorHolder();
          // The holder is published only after the logger obtained from the context and bundle is
          // confirmed non-null.
          ObjectUtils.checkNotNull(logger);
          new ConcurrentHashMap();
          FieldCreatorHolder.instance = holder;
        }
      }
    }
    return FieldCreatorHolder.instance;
  }
}
