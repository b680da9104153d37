/*
 * Handles a button press in a dialog on the FTP preset list, either deleting presets (mode 0) or
 * copying them (any other mode), then publishes the stored presets. Deletion changes both the
 * fragment's adapter list and the repository, while copying goes only through the repository. Both
 * paths end by posting a new list to presetsData so observers can redraw.
 */
package app.ftp.settings

import android.content.DialogInterface
import app.data.FtpSettings
import app.realm.store.RealmCopyTask
import kotlin.jvm.internal.Ref

class FtpSettingDialogListener(
    val fragment: FtpPresetListFragment,
    val names: ArrayList<String>,
    val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val adapter = fragment.adapter
                // Without an adapter nothing is removed or deleted and no list is posted.
                if (adapter != null) {
                    // Remove the selected settings from the shown list
                    val itemsToRemove = (adapter.items as ArrayList<*>).filter {
                        (adapter.selectedItems as ArrayList<Any?>).contains((it as FtpSettings).displayName)
                    }
                    // Rows whose displayName is among the adapter's selected names leave the shown
                    // list, but nothing here notifies the adapter, so the redraw comes from the
                    // posted list.
                    itemsToRemove.map { removedItem ->
                        (adapter.items as ArrayList<Any?>).remove(removedItem as FtpSettings)
                    }

                    // Delete the stored settings with the given names
                    val viewModel = fragment.getViewModel()
                    val repository = viewModel.ftpSettingRepository
                    repository.loadAll()
                        .filter { names.contains((it as FtpSettings).displayName) }
                        .map { setting -> repository.realm.executeTransaction { (setting as FtpSettings).deleteFromRealm() } }
                    viewModel.presetsData.postValue(ArrayList(repository.loadAll()))
                }
            }
            else -> {
                // Copy each named setting, then publish the stored list
                val viewModel = fragment.getViewModel()
                val repository = viewModel.ftpSettingRepository
                for (key in names) {
                    val copyFtp = Ref.ObjectRef<FtpSettings>()
                    repository.realm.executeTransaction(RealmCopyTask(key, repository, copyFtp, 6))
                    // If the copy task leaves copyFtp unset, onClick throws here, so later names
                    // are not copied and no list is posted.
                    if (copyFtp.element == null) {
                        throw UninitializedPropertyAccessException("lateinit property copyFtp has not been initialized")
                    }
                }
                viewModel.presetsData.postValue(ArrayList(repository.loadAll()))
            }
        }
    }
}
