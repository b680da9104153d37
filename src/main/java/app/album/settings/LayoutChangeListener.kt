/*
 * Reacts to global layout passes for five screens, using each pass as the signal for soft-keyboard
 * show and hide and for size or orientation changes. The two form screens compare the visible
 * window frame with the root view height to detect the keyboard. They keep a boolean in the
 * fragment so that each show and each hide is handled once. The IPTC screen sizes its text editor
 * from the fragment view's height. The two bottom-sheet screens resize their scroll view once per
 * orientation, caching the last handled orientation in the fragment so later passes do nothing.
 */
package app.album.settings

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.crop.ui.CropFragment
import app.solribex.LanvoToFilterFragment
import app.gallery.ui.GalleryActionsFragment
import app.iptc2.IptcEditFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belvelia.norvabex.presentation.setting.ftpupload.FtpUploadFragment

/**
 * Shared global-layout listener. `kind` picks the branch and the type `target` is cast to: 0
 * AlbumEditFragment, 1 FtpUploadFragment, 2 IptcEditFragment, 3 LanvoToFilterFragment, any other
 * value GalleryActionsFragment. If `kind` does not match the real fragment, the cast throws
 * ClassCastException on the first layout pass.
 */
class LayoutChangeListener(
    val target: CropFragment,
    val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Called on every layout pass of the tree the listener is registered on. Each branch first
     * checks that the fragment is added, then skips work it has already done.
     */
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val album = target as AlbumEditFragment
                if (album.isAdded && album.view != null) {
                    val r = Rect()
                    album.view?.getWindowVisibleDisplayFrame(r)
                    val root = album.view?.rootView
                    val screenHeight = root!!.height
                    // Keyboard height is the part of the root view below the visible frame. Root
                    // height 2400 and frame bottom 1500 give 900, which is over 360 (15%), so the
                    // keyboard counts as shown.
                    val keypadHeight = screenHeight - r.bottom
                    // The soft keyboard counts as shown when it covers more than 15% of the root view.
                    if (keypadHeight > screenHeight * 0.15) {
                        // The flag records that the keyboard is up, so the hide branch below runs
                        // only once per dismissal.
                        if (!album.hasPendingChange) album.hasPendingChange = true
                    } else if (album.hasPendingChange) {
                        album.hasPendingChange = false
                        // On dismissal a focused field is rewritten from the stored value. The
                        // quality seek bar is set to quality - 1 because its progress starts at 0
                        // while quality starts at 1.
                        if (album.textFileSizeInputEditText.isFocused) {
                            album.textFileSizeInputEditText.setText(album.quality.toString())
                            album.seekBarQuality.progress = album.quality - 1
                        }
                        if (album.textImageSizeInputEditText.isFocused) {
                            album.textImageSizeInputEditText.setText(album.maxImageSize.toString())
                        }
                        album.clearEditFocus()
                    }
                }
            }
            1 -> {
                val ftp = target as FtpUploadFragment
                if (ftp.isAdded && ftp.view != null) {
                    val r = Rect()
                    ftp.view?.getWindowVisibleDisplayFrame(r)
                    val root = ftp.view?.rootView
                    val screenHeight = root!!.height
                    val keypadHeight = screenHeight - r.bottom
                    // The soft keyboard counts as shown when it covers more than 15% of the root view.
                    if (keypadHeight > screenHeight * 0.15) {
                        // stateRestored works like the album flag: the shown branch runs once per
                        // keyboard appearance and the hidden branch once per dismissal.
                        if (!ftp.stateRestored) {
                            ftp.stateRestored = true
                            // A status of KEYBOARD_HIDE is turned back into an editing status when
                            // the keyboard reappears, with the quality flag taking precedence over
                            // the resize flag.
                            if (ftp.editStatus == FtpUploadFragment.EditStatus.KEYBOARD_HIDE) {
                                ftp.editStatus = when {
                                    ftp.lastQualityFlag -> FtpUploadFragment.EditStatus.QUALITY_EDITING
                                    ftp.lastEditedFlag -> FtpUploadFragment.EditStatus.RESIZE_EDITING
                                    else -> FtpUploadFragment.EditStatus.NOT_EDITING
                                }
                            }
                        }
                    } else if (ftp.stateRestored) {
                        ftp.textFileSizeInputEditText.clearFocus()
                        ftp.textImageSizeInputEditText.clearFocus()
                        ftp.stateRestored = false
                        // The quality check always moves the status to KEYBOARD_HIDE or
                        // NOT_EDITING, so the resize check below matches only when the status was
                        // RESIZE_EDITING on entry. At most one field is reset per dismissal.
                        if (ftp.editStatus == FtpUploadFragment.EditStatus.QUALITY_EDITING) {
                            ftp.editStatus = if (ftp.lastEditedFlag || ftp.lastQualityFlag) {
                                FtpUploadFragment.EditStatus.KEYBOARD_HIDE
                            } else FtpUploadFragment.EditStatus.NOT_EDITING
                            ftp.textFileSizeInputEditText.setText(ftp.qualityValue.toString())
                            ftp.qualitySeekBar?.progress = ftp.qualityValue - 1
                        }
                        if (ftp.editStatus == FtpUploadFragment.EditStatus.RESIZE_EDITING) {
                            ftp.editStatus = if (ftp.lastEditedFlag || ftp.lastQualityFlag) {
                                FtpUploadFragment.EditStatus.KEYBOARD_HIDE
                            } else FtpUploadFragment.EditStatus.NOT_EDITING
                            ftp.textImageSizeInputEditText.setText(ftp.resizeValue.toString())
                        }
                    }
                }
            }
            2 -> {
                val iptc = target as IptcEditFragment
                if (iptc.isAdded) {
                    if (iptc.view != null) {
                        // savedPosition holds the last height applied, so minHeight is set only
                        // when the view height changes. The editor is 8dp shorter than the view:
                        // 1000px at density 2.625 gives 979.
                        if (iptc.savedPosition != iptc.view!!.height) {
                            iptc.savedPosition = iptc.view!!.height
                            val d = 8 * iptc.resources.displayMetrics.density
                            iptc.editTextView.minHeight = iptc.savedPosition - d.toInt()
                        }
                    } else {
                        // When the view is null, 80% of the screen height is used: 2400 gives 1920.
                        val screenHeight = iptc.resources.displayMetrics.heightPixels
                        val h = (screenHeight * 0.8).toInt()
                        if (iptc.savedPosition != h) {
                            iptc.savedPosition = h
                            iptc.editTextView.minHeight = h
                        }
                    }
                }
            }
            3 -> {
                val filter = target as LanvoToFilterFragment
                if (filter.isAdded && filter.view != null && filter.isSheetExpanded) {
                    // selectedIndex holds the orientation last handled, so the resize runs once
                    // per orientation change.
                    if (filter.selectedIndex != filter.resources.configuration.orientation) {
                        val dm = filter.resources.displayMetrics
                        val params = filter.bottomSheetScrollView.layoutParams
                        val previousHeight = params.height
                        when (filter.bottomSheetBehavior.state) {
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                // Collapsed height is half the screen less two 56dp bars: 2400px
                                // at density 3 gives 1200 - 336 = 864.
                                params.height = (dm.heightPixels / 2) - (56 * dm.density).toInt() * 2
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                // Expanded uses the view's height in place of half the screen, with the
                                // same two 56dp bars removed.
                                params.height = (filter.requireView().height) - (56 * dm.density).toInt() * 2
                            }
                        }
                        // In any other sheet state the height stays the same, so the orientation
                        // is not recorded and the next layout pass tries again. The layout params
                        // are reassigned only when the height really changed.
                        if (previousHeight != params.height) {
                            filter.bottomSheetScrollView.layoutParams = params
                            filter.selectedIndex = filter.resources.configuration.orientation
                        }
                    }
                }
            }
            else -> {
                val gallery = target as GalleryActionsFragment
                if (gallery.isAdded && gallery.view != null) {
                    // Same resize as the filter branch, but gated on isLayoutListenerAttached
                    // instead of the sheet being expanded, with selectedPosition caching the
                    // handled orientation.
                    if (gallery.isLayoutListenerAttached) {
                        if (gallery.selectedPosition != gallery.resources.configuration.orientation) {
                            val dm = gallery.resources.displayMetrics
                            val params = gallery.bottomSheetScrollView.layoutParams
                            val previousHeight = params.height
                            when (gallery.bottomSheetBehavior.state) {
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    params.height = (dm.heightPixels / 2) - (56 * dm.density).toInt() * 2
                                }
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    params.height = (gallery.requireView().height) - (56 * dm.density).toInt() * 2
                                }
                            }
                            if (previousHeight != params.height) {
                                gallery.bottomSheetScrollView.layoutParams = params
                                gallery.selectedPosition = gallery.resources.configuration.orientation
                            }
                        }
                    }
                }
            }
        }
    }
}
