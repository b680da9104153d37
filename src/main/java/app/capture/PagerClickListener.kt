/*
 * Handles taps on the pager screen's buttons, with the action code given at construction choosing
 * one of five branches: share the current image, open the FTP upload dialog, open IPTC editing,
 * show a confirm dialog, or open the crop screen. Every branch checks the shared
 * MediaUtils.frameRateLoading flag, sets it, and starts a main-thread coroutine that clears it
 * after 400 or 1000 ms, so repeated taps in that window are dropped. Every branch also acts only
 * while the fragment's RecyclerView is idle, and most read the item from getCurrentSummary().
 * Branches that use the file first need U4_2.e to give a non-empty path to an existing file, and
 * otherwise pass a message to U4_2.m.
 */
package app.capture

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.callback.DialogClickListener
import app.camera.ConfirmDialogRunnable
import app.camera.CropActionClickListener
import app.camera.OwnerClickListener
import app.camera.DialogHelper
import app.customInput.DismissCallback
import app.debounce.MediaUtils
import app.gallery.ui.GalleryFilterViewModel
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.CropImageSummary
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.utils.BuildConfigUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The action value picks the branch in onClick: 0 shares, 1 uploads by FTP, 2 edits IPTC, 3
 * confirms, and any other value crops. Inside `with(pagerFragment)`, unqualified names resolve to
 * the fragment's members.
 */
class PagerClickListener(private val pagerFragment: PagerFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // The flag is set before any work starts, so a second tap that arrives before the
            // delay ends is ignored. The flag lives in MediaUtils, so any other handler that
            // checks it is blocked during the same window.
            0 -> if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                // Re-enables clicks once the delay has passed
                GlobalScope.launch(Dispatchers.Main) {
                    // Share locks out taps for 1000 ms. The upload, confirm and crop branches use
                    // 400 ms.
                    delay(1000L)
                    MediaUtils.frameRateLoading = false
                }
                with(pagerFragment) {
                    // Taps are ignored while the pager is being dragged or is settling, because
                    // the current item may not yet match the page on screen.
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        val summary = getCurrentSummary()
                        if (summary != null) {
                            // Only the current URI goes into the list. activityResultLauncher is
                            // force-unwrapped, so it must be set before this listener can fire.
                            imageCache.shareImages(arrayListOf<Parcelable>(summary.uri), activityResultLauncher!!)
                        }
                    }
                }
            }

            1 -> if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                with(pagerFragment) {
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        val summary = getCurrentSummary()
                        if (summary != null) {
                            // A null result becomes "", so one isEmpty check covers both null and
                            // empty.
                            val path = U4_2.e(context, summary.uri) ?: ""
                            // The path must also point to a file that exists on disk. If it does
                            // not, only the message is shown and no dialog opens.
                            if (path.isEmpty() || !File(path).exists()) {
                                activity?.let { U4_2.m(it, "画像がありません") }
                            } else {
                                // The summary is read again instead of reusing summary. The id
                                // passed to the dialog comes from this second read.
                                val summary2 = getCurrentSummary()
                                if (summary2 != null) {
                                    // The dialog call's Boolean result is stored in
                                    // fileNameSuppressed. Voice memo presence is read from the
                                    // fragment's currentSummary property, while the id list comes
                                    // from getCurrentSummary().
                                    fileNameSuppressed = viewModel.showFtpUploadDialog(
                                        this,
                                        currentSummary.voiceMemoPath.isNotEmpty(),
                                        arrayListOf(summary2.id),
                                        isImageMetadataMissing()
                                    )
                                    // currentCameraName is set to "pager" only when the dialog
                                    // call returned true.
                                    if (fileNameSuppressed) {
                                        viewModel.currentCameraName = "pager"
                                    }
                                }
                            }
                        }
                    }
                }
            }

            2 -> with(pagerFragment) {
                // Here the idle check comes before the flag test, so a tap during scrolling
                // neither sets the flag nor starts the timer.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000L)
                        MediaUtils.frameRateLoading = false
                    }
                    val summary = getCurrentSummary()
                    if (summary != null) {
                        val path = U4_2.e(context, summary.uri) ?: ""
                        if (path.isEmpty() || !File(path).exists()) {
                            activity?.let { U4_2.m(it, "画像がありません") }
                        } else {
                            // currentCameraName is set before showIptcEdit is called. The second
                            // argument is false here, while PagerObserver's action 3 passes true.
                            viewModel.currentCameraName = "pager"
                            router.showIptcEdit(arrayListOf(summary.id), false)
                        }
                    }
                }
            }

            3 -> if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                // The lockout flag and its timer are set even when this paused/cancelled check
                // then fails. The confirm dialog also needs both MediaUtils.paused and
                // MediaUtils.cancelled to be false.
                if (!MediaUtils.paused && !MediaUtils.cancelled) {
                    with(pagerFragment) {
                        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            val isoLiveData2 = viewModel.isoLiveData2.value
                            if (isoLiveData2 != null) {
                                // The dialog opens only when isoLiveData2 holds exactly -1. A null
                                // value or any other number does nothing.
                                if (isoLiveData2 == -1L) {
                                    val navigator = router
                                    // The ConfirmDialogRunnable is posted with runOnUiThread. It
                                    // receives the router, a PagerClickListener2 for this fragment
                                    // with code 1, and 0 as its last argument.
                                    navigator.activity.runOnUiThread(
                                        ConfirmDialogRunnable(
                                            navigator,
                                            PagerClickListener2(this, 1),
                                            0
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main) {
                    delay(400L)
                    MediaUtils.frameRateLoading = false
                }
                with(pagerFragment) {
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        val summary = getCurrentSummary()
                        if (summary != null) {
                            val path = U4_2.e(context, summary.uri) ?: ""
                            if (path.isEmpty() || !File(path).exists()) {
                                activity?.let { U4_2.m(it, "画像がありません") }
                            } else if (viewModel.limitReached) {
                                val activity = getActivity()
                                if (activity != null) {
                                    viewModel.awaitingResponse = true
                                    if (BuildConfigUtils.BuildFlavor.NICS_PAID == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
                                        DialogHelper.showAlert(
                                            router,
                                            activity.getString(R.string.pager_click_text_0a0),
                                            activity.getString(R.string.backup_storage_empty),
                                            DialogClickListener(0)
                                        )
                                    } else {
                                        // The message dialog takes three strings plus three
                                        // callbacks bound to this fragment: PagerClickListener2
                                        // with code 0, DialogClickListener with code 0, and
                                        // DismissCallback with code 4.
                                        viewModel.showMessageDialogWithDismiss(
                                            activity.getString(R.string.error),
                                            activity.getString(R.string.backup_storage_empty),
                                            activity.getString(R.string.trial_member),
                                            PagerClickListener2(this, 0),
                                            DialogClickListener(0),
                                            DismissCallback(4, this)
                                        )
                                    }
                                }
                            } else {
                                val navigator = router
                                // These values are read from the fragment before entering
                                // navigator.activity.run, where `this` becomes the activity.
                                val albumToken: String = dialogConfig.token
                                val needsAnalysis: Boolean = dialogConfig.isForceInitialSync
                                // The lazy value is cast to GalleryFilterViewModel, so a value of
                                // any other type throws ClassCastException here.
                                val isFiltering: Boolean = (filterViewModelLazy.value as GalleryFilterViewModel).isFiltering
                                // Nine fields of the current summary are copied into a
                                // CropImageSummary so it can be stored in the Bundle as a
                                // Parcelable.
                                val record = CropImageSummary(
                                    summary.id,
                                    summary.uri,
                                    summary.date,
                                    summary.voiceMemoPath,
                                    summary.fileName,
                                    summary.hasIptc,
                                    summary.isProtected,
                                    summary.lensId,
                                    summary.rating
                                )

                                navigator.activity.run {
                                    // The ObjectRef holder is shared with the three
                                    // CropActionClickListener instances below. They read whichever
                                    // fragment is found or created here.
                                    val cropFragment = Ref.ObjectRef<Fragment?>()
                                    cropFragment.element = supportFragmentManager.findFragmentByTag("crop")
                                    // An existing fragment tagged "crop" is reused. A new
                                    // CropFragment with arguments is added to fragment_container
                                    // only when none is found.
                                    if (cropFragment.element == null) {
                                        val fragment = CropFragment()
                                        val args = Bundle()
                                        args.putString("albumKey", albumToken)
                                        args.putBoolean("analyzed", needsAnalysis)
                                        args.putBoolean("filtering", isFiltering)
                                        args.putParcelable("summary", record)
                                        fragment.arguments = args
                                        cropFragment.element = fragment
                                        supportFragmentManager.beginTransaction()
                                            .setCustomAnimations(R.anim.anim_show_page, R.anim.anim_show_page)
                                            .add(R.id.fragment_container, fragment, "crop")
                                            .commit()
                                    }

                                    // The toolbar is switched to edit mode: rl_edit is shown, the
                                    // navigation icon is removed, and the back button is wired to
                                    // OwnerClickListener with code 0.
                                    with(findViewById<View>(R.id.tool_bar) as Toolbar) {
                                        findViewById<RelativeLayout>(R.id.rl_edit).visibility =
                                            View.VISIBLE
                                        navigationIcon = null
                                        findViewById<Button>(R.id.btn_back).setOnClickListener(
                                            OwnerClickListener(
                                                navigator,
                                                0
                                            )
                                        )
                                        // Reset, rotate and crop are told apart only by the mode
                                        // 0, 1 or 2 passed with the shared holder.
                                        findViewById<Button>(R.id.btn_crop).setOnClickListener(
                                            CropActionClickListener(cropFragment, 2)
                                        )
                                        findViewById<Button>(R.id.btn_reset).setOnClickListener(
                                            CropActionClickListener(cropFragment, 0)
                                        )
                                        findViewById<Button>(R.id.btn_rotate).setOnClickListener(
                                            CropActionClickListener(cropFragment, 1)
                                        )
                                    }

                                    // The status fragment is detached and the action bar title
                                    // cleared only after the toolbar has been set up.
                                    navigator.detachStatusFragment()
                                    supportActionBar?.title = ""
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
