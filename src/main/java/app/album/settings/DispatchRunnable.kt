package app.album.settings

import android.os.Trace
import android.view.View
import android.widget.Toast
import androidx.activity.k_2
import androidx.activity.o_2
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.m_2
import app.album.CallbackAdapter
import app.camera.CameraConnectViewModel
import app.camera.PreviewDialogTask
import app.debounce.StatusListener
import app.solribex.ConnectionFragment
import app.solribex.LanvoToSettingsFragment
import app.ftp.settings.FtpSettingViewModel
import app.iptc2.IptcSettingFragment
import app.realm.store.HasRecordTransaction
import app.util.FontFileLoader
import app.util.FragmentUtils
import app.util.MetadataReader
import com.google.android.gms.internal.mlkit_vision_pose_common.N7_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import fonts.TypefaceHelper
import kotlin.jvm.internal.Ref

/** Runs one of several posted actions on [target]; [type] selects which. */
class DispatchRunnable(val type: Int, val target: Any) : Runnable {
    /**
     * Each branch casts target to the class its type expects, so a mismatched pair throws
     * ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> (target as ImportFolderFragment).listView.isEnabled = true
            1 -> {
                target as AlbumSettingActivity
                // The tagged fragment is removed only if present, with empty animations on both
                // sides; the title and cancel icon are set either way.
                target.supportFragmentManager.findFragmentByTag("album_setting_import_file_type")?.let {
                    val manager = target.supportFragmentManager
                    FragmentUtils.createTransitionWithListener(
                        manager, manager, R.anim.empty_animator, R.anim.empty_animator, it
                    ).commit()
                }
                target.supportActionBar?.setTitle(target.getString(R.string.menu_settings))
                target.findViewById<Toolbar>(R.id.album_setting_toolbar)?.setNavigationIcon(
                    R.drawable.ic_cancel
                )
            }

            2 -> {
                target as AlbumSettingHelper
                target.activity.run {
                    Toast.makeText(this, getString(R.string.toast_removed), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            3 -> (target as FtpSettingViewModel).saveSetting()
            4 -> (target as IptcSettingFragment).apply {
                // Processing is cleared before the preview task is handed to the UI thread.
                topViewModel.setProcessing(false)
                val router = topRouter
                val summary = imageSummary
                val isAutoRotate = topViewModel.autoRotate.value == true
                PreviewDialogTask(summary.uri, isAutoRotate, router).apply {
                    // runOnUiThread runs the task at once when already on the UI thread; otherwise
                    // it is posted.
                    router.activity.runOnUiThread(this)
                }
            }
            5 -> {
                target as CameraConnectViewModel
                // Runs one transaction per album, then posts the resulting album list to
                // awbLockLiveData.
                target.liveViewRepository.apply { albums().forEach { album -> realm.runTransaction(CallbackAdapter(8, album)) } }.albumList().run(target.awbLockLiveData::postValue)
                target.resetFtpState()
                // The flag handed to the transaction starts as true.
                target.filteringUseCase.ftpSetting.realm.runTransaction(HasRecordTransaction(Ref.BooleanRef().apply { element = true }, 0))
            }
            6 -> (target as AutoCaptureFragment).landscapeWarningOverlay.visibility = View.GONE
            7 -> (target as AutoCaptureFragment2).landscapeWarningOverlay.visibility = View.GONE
            8 -> (target as AutoCaptureDistanceFragment).landscapeWarningOverlay.visibility = View.GONE
            9 -> (target as AutoCaptureSettingFragment).landscapeWarningOverlay.visibility = View.GONE
            10 -> (target as AutoCaptureSettingFragment2).landscapeWarningOverlay.visibility = View.GONE
            11 -> (target as ConnectionFragment).viewModel.status().isLoading.postValue(false)
            12 -> (target as LanvoToSettingsFragment).autoTransferSwitch.isClickable = true
            13 -> (target as StatusListener).onStatusChanged()
            // b runs at most once, since it is cleared right after running.
            14 -> (target as k_2).run { b?.run(); b = null }
            15 -> o_2.b(target as o_2)
            else -> (target as m_2).run {
                synchronized(d) {
                    // With no listener there is nobody to report to, so the fetch is skipped
                    // entirely.
                    if (h == null) return
                }
                try {
                    val result = c()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        synchronized(d) {}
                    }
                    // Any code other than 0 ends in the catch below and reaches the listener
                    // through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)")
                    }
                    // Each beginSection is closed in a finally, so trace sections stay balanced
                    // when loading throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val emojiMetadata = try {
                        val typeface = TypefaceHelper.impl.create(a, arrayOf(result), 0)
                        val buffer = FontFileLoader.load(a, result.uri)
                        // A missing typeface or font buffer is treated as a failure, not passed on
                        // as null.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            N7_2(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The listener is read and called under the same lock d as the early null
                    // check.
                    synchronized(d) {
                        h?.onLoaded(emojiMetadata)
                    }
                    b()
                } catch (t: Throwable) {
                    synchronized(d) {
                        h?.onFailed(t)
                    }
                    // b() runs on both the success and failure paths.
                    b()
                }
            }
        }
    }
}
