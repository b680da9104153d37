/*
 * Runs one posted action on a target object, choosing the action by the integer type given at
 * construction. Each branch casts target to the class that action expects, so a type paired with
 * the wrong target fails with ClassCastException only when run executes, not when the runnable is
 * built. Most branches flip one UI or LiveData state back, such as re-enabling a list, hiding a
 * view or clearing a loading flag. Others reset the album settings toolbar, show a toast, save FTP
 * settings, post an image preview, or run Realm transactions.
 */
package app.album.settings

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.album.CallbackAdapter
import app.camera.CameraConnectViewModel
import app.camera.PreviewDialogTask
import app.debounce.StatusListener
import app.solribex.ConnectionFragment
import app.solribex.LanvoToSettingsFragment
import app.ftp.settings.FtpSettingViewModel
import app.iptc2.IptcSettingFragment
import app.realm.store.HasRecordTransaction
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import kotlin.jvm.internal.Ref

/** Runs one of several posted actions on [target]; [type] selects which. */
class DispatchRunnable(val type: Int, val target: Any) : Runnable {
    /**
     * The cast inside each branch is the only check on target, and it happens here at dispatch
     * time.
     */
    override fun run() {
        when (type) {
            // listView is lateinit and is assigned in onCreateView, so posting this before that
            // view exists throws UninitializedPropertyAccessException.
            0 -> (target as ImportFolderFragment).listView.isEnabled = true
            1 -> {
                target as AlbumSettingActivity
                // A transaction is built and committed only if a fragment with this tag is
                // currently attached; the title and navigation icon below are reset either way.
                target.supportFragmentManager.findFragmentByTag("album_setting_import_file_type")?.let {
                    val manager = target.supportFragmentManager
                    FragmentUtils.createTransitionWithListener(
                        manager, manager, R.anim.empty_animator, R.anim.empty_animator, it
                    ).commit()
                }
                // Both the action bar and the toolbar lookup are null-safe, so an activity lacking
                // either skips that step silently.
                target.supportActionBar?.setTitle(target.getString(R.string.menu_settings))
                target.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(
                    R.drawable.ic_cancel
                )
            }

            2 -> {
                target as AlbumSettingHelper
                // run makes the activity the receiver, which supplies both the Toast context and
                // getString.
                target.activity.run {
                    Toast.makeText(this, getString(R.string.toast_removed), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            3 -> (target as FtpSettingViewModel).saveSetting()
            4 -> (target as IptcSettingFragment).apply {
                topViewModel.setProcessing(false)
                val router = topRouter
                val summary = imageSummary
                // Only an exact true counts; a null LiveData value is treated as no auto-rotate.
                val isAutoRotate = topViewModel.autoRotate.value == true
                PreviewDialogTask(summary.uri, isAutoRotate, router).apply {
                    // The preview task is posted to the UI thread of the router's activity, after
                    // the processing flag above is cleared.
                    router.activity.runOnUiThread(this)
                }
            }
            5 -> {
                target as CameraConnectViewModel
                // Runs one Realm transaction per item, using CallbackAdapter kind 8, then posts
                // the album list to awbLockLiveData; postValue lets this run off the main thread.
                target.liveViewRepository.apply { items().forEach { album -> realm.executeTransaction(CallbackAdapter(8, album)) } }.getAlbumList().run(target.awbLockLiveData::postValue)
                target.resetFtpState()
                // The BooleanRef starts as true before the transaction, with HasRecordTransaction
                // kind 0, receives it.
                target.ftpSettingRepository.realm.executeTransaction(HasRecordTransaction(Ref.BooleanRef().apply { element = true }, 0))
            }
            6 -> (target as AutoCaptureFragment).footerView.visibility = View.GONE
            // Safe calls here and below skip the hide when the view is already null.
            7 -> (target as AutoCaptureFragment2).footerView?.visibility = View.GONE
            8 -> (target as AutoCaptureDistanceFragment).cameraPreviewLayout?.visibility = View.GONE
            9 -> (target as AutoCaptureSettingFragment).contentView?.visibility = View.GONE
            10 -> (target as AutoCaptureSettingFragment2).helpOverlay?.visibility = View.GONE
            // postValue makes clearing the loading flag valid from any thread.
            11 -> (target as ConnectionFragment).viewModel.isLoadingLiveData.postValue(false)
            12 -> (target as LanvoToSettingsFragment).autoTransferSwitch.isClickable = true
            13 -> (target as StatusListener).onStatusChanged()
            // Kinds 14 to 16 are AndroidX's own lambdas merged into this class (activity's
            // fully-drawn reporter and back dispatch, emoji2's font loader): the served activity
            // 1.3.1 has neither, emoji2 is not in the build, and nothing in the app creates them.
            14, 15 -> throw UnsupportedOperationException("activity library internals: not in the served activity library")
            else -> throw UnsupportedOperationException("emoji2 font loading: emoji2 is not in the build")
        }
    }
}
