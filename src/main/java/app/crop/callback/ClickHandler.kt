/*
 * Routes clicks on the crop screen's controls, with the action code choosing the handling: 0 for
 * an aspect-ratio tab view, 1 for a view selected by id, and any other value for the rotate, crop
 * and upload buttons. Each path works on the shared CropControls, mostly its cropImageView. The
 * crop and upload buttons reach the ImageCropFragment through cropFragment. Those two buttons
 * share the global MediaUtils.frameRateLoading flag as a 400 ms click lock. They also share the
 * fragment's isCropped flag, which stops startCrop from being called again while it stays set.
 */
package app.crop.callback

import android.view.View
import android.view.ViewGroup
import app.callback.DialogClickListener
import app.camera.ConfirmDialogRunnable
import app.camera.DialogHelper
import app.capture.CropActionListener
import app.capture.CropFragment as ImageCropFragment
import app.component.TaggedDelegate
import app.data.FtpSettings
import app.debounce.MediaUtils
import app.libversion.BoundedCache
import com.belvelia.norvabex.R
import com.yalantis.ucrop.view.widget.AspectRatioTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClickHandler(@JvmField val fragment: CropControls, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The wrapper view's first child must be an AspectRatioTextView. Its ratio is read
                // with the view's current selected state as the argument, before the selection is
                // changed below.
                fragment.cropImageView.targetAspectRatio =
                    ((v as ViewGroup).getChildAt(0) as AspectRatioTextView).getAspectRatio(v.isSelected)
                // Animates the image so that it covers the crop bounds again after the frame ratio
                // changes.
                fragment.cropImageView.setImageToWrapCropBounds(true)
                // Only a tap on a view that was not yet selected moves the selection. The loop
                // marks the tapped view selected and clears every other view in aspectRatioViews.
                if (!v.isSelected) {
                    for (cropAspectRatioView in fragment.aspectRatioViews) {
                        cropAspectRatioView.isSelected = cropAspectRatioView == v
                    }
                }
            }
            1 -> {
                // A tap on the view that is already selected does nothing. Otherwise the view id
                // is passed to selectAspectRatio.
                if (!v.isSelected) {
                    fragment.selectAspectRatio(v.id)
                }
            }
            else -> {
                when (v.id) {
                    // Each rotate button turns the image by a quarter turn, -90 for left and 90
                    // for right, then refits the image to the crop bounds.
                    R.id.rotate_left_button -> {
                        fragment.cropImageView.postRotate(-90f)
                        fragment.cropImageView.setImageToWrapCropBounds(true)
                    }
                    R.id.rotate_right_button -> {
                        fragment.cropImageView.postRotate(90f)
                        fragment.cropImageView.setImageToWrapCropBounds(true)
                    }
                    R.id.crop_button -> {
                        // The cast runs before the click lock is checked, so a cropFragment that
                        // is not an ImageCropFragment throws even on a locked click.
                        val cropFragment = fragment.cropFragment as ImageCropFragment
                        // Click lock example: a tap at 0 ms sets the flag and a second tap at 300
                        // ms returns here. A tap after the coroutine clears the flag, at about 400
                        // ms, goes through.
                        if (MediaUtils.frameRateLoading) {
                            return
                        }

                        MediaUtils.frameRateLoading = true

                        // Ignore further clicks for a short while.
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(400L)
                            MediaUtils.frameRateLoading = false
                        }

                        // While filtering, only an alert is shown and no crop starts from this
                        // branch. Its listener gets code 0 here and code 1 for the upload button.
                        if (cropFragment.filtering) {
                            DialogHelper.showAlert(cropFragment.topRouter,
                                    cropFragment.resources.getString(R.string.click_text_2c3),
                                    cropFragment.resources.getString(R.string.wifi_connect_go_stop_button_02b),
                                    CropActionListener(cropFragment, 0))
                        } else if (!cropFragment.isCropped) {
                            // isCropped is set before the progress dialog and startCrop run, so a
                            // later tap that gets past the click lock still cannot start a second
                            // crop.
                            cropFragment.isCropped = true
                            cropFragment.topRouter.showProgressDialog()
                            cropFragment.startCrop(BoundedCache(22, cropFragment))
                        }
                    }
                    R.id.crop_upload_button -> {

                        val cropFragment = fragment.cropFragment as ImageCropFragment

                        // When MediaUtils.paused or cancelled is set, the upload tap is dropped
                        // and the click lock is left untouched.
                        if (!MediaUtils.paused && !MediaUtils.cancelled) {
                            if (MediaUtils.frameRateLoading) {
                                return
                            }

                            MediaUtils.frameRateLoading = true

                            // Ignore further clicks for a short while.
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(400L)
                                MediaUtils.frameRateLoading = false
                            }

                            // Reads every saved FtpSettings row from the repository's Realm. An
                            // empty result means no preset exists yet.
                            val ftpSettings = cropFragment.viewModel
                                    .ftpSettingRepository.realm.where(
                                            FtpSettings::class.java)
                            val settings = ftpSettings.findAll()
                            if (settings.size.toLong() ==
                                0L) {
                                // No FTP preset saved yet: ask the user to create one.
                                val router = cropFragment.topRouter
                                val listener = DialogClickListener(0)
                                val activity = router.activity
                                // The confirm dialog is posted to the UI thread only when no
                                // fragment tagged confirm_dialog_ftp_preset is found.
                                if (activity.supportFragmentManager.findFragmentByTag("confirm_dialog_ftp_preset") == null) {
                                    activity.runOnUiThread(ConfirmDialogRunnable(router, listener, 1))
                                }
                            } else {
                                if (cropFragment.filtering) {
                                    DialogHelper.showAlert(
                                        cropFragment.topRouter,
                                        cropFragment.resources.getString(R.string.click_text_2c3),
                                        cropFragment.resources.getString(R.string.wifi_connect_go_stop_button_02b),
                                        CropActionListener(cropFragment, 1)
                                    )
                                } else if (!cropFragment.isCropped) {
                                    cropFragment.isCropped = true
                                    cropFragment.topRouter.showProgressDialog()
                                    // Same steps as the crop button, except that startCrop gets a
                                    // TaggedDelegate(21, ...) instead of a BoundedCache(22, ...).
                                    cropFragment.startCrop(TaggedDelegate(21, cropFragment))
                                }
                            }
                        }

                    }
                    else -> {
                        // Any other view id under an action other than 0 or 1 is rejected by
                        // throwing IllegalArgumentException.
                        throw IllegalArgumentException("想定外のViewIDです")
                    }
                }
            }
        }
    }

}
