package app.solribex

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import app.backend.BlockingCallTask
import app.backend.LanvoToUnpairingAction

/**
 * One listener class serves two dialogs, chosen by kind: 0 confirms the upload caution, and any
 * other value starts unpairing.
 */
internal class LanvoToDialogListener(
    val owner: LanvoToSettingsFragment,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val context: Context? = owner.activity
                if (context != null) {
                    val applicationContext: Context? = context.applicationContext
                    if (applicationContext != null) {
                        // Store the caution dialog flag in the app preferences
                        val key = Key.IS_SHOW_CAUTION_FRAME_IO_UPLOADING_DIALOG.value
                        val sharedPreferences: SharedPreferences =
                            applicationContext.getSharedPreferences("APP_KEY", 0)
                        sharedPreferences.edit().putBoolean(key, true).apply()
                    }
                }
                // The caution flag is saved before the next dialog shows. It is skipped without
                // error if the activity is gone. The time sync dialog wins, and the cable notice
                // shows only when the time sync dialog is not due.
                if (owner.shouldShowLanvoToTimeSyncDialog()) {
                    owner.showLanvoToTimeSyncDialog()
                } else if (owner.shouldShowDialogRecommendedCableNotice()) {
                    owner.showLanvoToRecommendedCableNoticeDialog()
                }
            }
            else -> {
                // The loading indicator is shown before the unpairing task is queued, so it covers
                // the whole request.
                owner.settingsViewModel.setLoading(true)
                val viewModel = owner.lanvoToViewModel
                val callback = LanvoToResultCallback(owner)
                val service = viewModel.lanvoToC2CUseCase.lanvoToService
                val action = LanvoToUnpairingAction(service.endpoint, service.deviceConfig, service.mediaStore)
                val task = BlockingCallTask(action, m0_2(22, service, callback))
                // The task is submitted under the service lock
                synchronized(service.lock) {
                    service.storage.submitTask(task)
                }
            }
        }
    }
}
