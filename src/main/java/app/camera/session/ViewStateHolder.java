/*
 * Holds the IptcExporter and application given at construction, plus mutable import state:
 * requestCode starts at -1, pendingLoad at false, and sheet and dialog at null. The constructor
 * also creates its CallbackDispatcher, passing 22 and itself.
 */
package app.camera.session;

import com.belvelia.norvabex.NorvabexApplication;

import app.importing.ImportResultCallback;

import app.importing.ImportFilesManager;

import app.device2.CallbackDispatcher;

import app.realm.store.FtpSettingRepository;

public final class ViewStateHolder
{
  public final IptcExporter exporter;
  public final NorvabexApplication application;
  public final CallbackDispatcher callbackTask;
  public boolean pendingLoad;
  public ImportResultCallback sheet;
  public ImportFilesManager dialog;
  public int requestCode;

  public ViewStateHolder(IptcExporter exporter, FtpSettingRepository mapper, NorvabexApplication application)
  {
    this.exporter = exporter; this.application = application; 
    requestCode = -1;
    callbackTask = new CallbackDispatcher(22, this);
  }

}
