/*
 * Layout-change callback whose stored type picks the fragment class it serves and what it does.
 * Type 0 tracks visible error items of a GalleryActionsFragment once its view model is idle and
 * displayed. Types 1 to 3 and any other value share one routine for a dialog fragment: once the
 * decor view has a nonzero height, and only when the screen orientation differs from the value the
 * fragment last stored, it records the new orientation and rewrites the window height. Any
 * orientation other than landscape gets WRAP_CONTENT; landscape keeps the measured height, capped
 * at 90% of the display height.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.dialog.AlertDialogFragment;
import app.dialog.ConfirmDialog;

import com.belvelia.norvabex.presentation.dialog.ErrorDialog;
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog;
import com.belvelia.norvabex.presentation.top.TopViewModel;

public final class DialogLayoutChangeListener implements View.OnLayoutChangeListener {

    /**
     * Selects the branch in onLayoutChange and so the class the fragment is cast to: 0
     * GalleryActionsFragment, 1 AlertDialogFragment, 2 ErrorDialog, 3 LanvoToErrorDialog, anything
     * else ConfirmDialog.
     */
    public final int type;

    /**
     * Must be of the class the type expects; a mismatch throws ClassCastException on the first
     * layout change.
     */
    public final Fragment fragment;

    public DialogLayoutChangeListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                // galleryActionsFragment
                GalleryActionsFragment owner = (GalleryActionsFragment) this.fragment;

                // Both conditions are read afresh on every layout pass, so tracking runs on each
                // layout change while the gallery is idle and ON_DISPLAYED, not only on the first.
                if (!owner.getGalleryViewModel().isLoading && owner.getGalleryViewModel().galleryDisplayState == TopViewModel.GalleryDisplayState.ON_DISPLAYED)
                    owner.trackVisibleErrorItems();

                break;

            case 1:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) this.fragment;
                Dialog mDialog = alertDialogFragment.getDialog();
                // A null dialog or null window ends the pass with no change.
                if (mDialog != null) {
                    Window window = mDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // A zero height means the decor view has not been laid out yet; skipping
                        // it also leaves the stored orientation untouched, so the resize is
                        // retried on a later pass that has a real height.
                        int currentHeight = window.getDecorView().getHeight();
                        if (currentHeight != 0) {
                            int orientation = alertDialogFragment.requireActivity().getResources().getConfiguration().orientation;
                            // getFlags holds the orientation last applied; comparing against it
                            // makes the resize run once per orientation, so later layout passes,
                            // including one set off by setAttributes, leave the window alone.
                            if (alertDialogFragment.getFlags() != orientation) {
                                alertDialogFragment.setFlags(orientation);
                                // Configuration.ORIENTATION_LANDSCAPE is 2; any other value,
                                // portrait included, lets the window size itself to its content.
                                if (orientation != Configuration.ORIENTATION_LANDSCAPE) currentHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                                else {
                                    // Example: heightPixels 2000 gives a cap of 1800; a measured
                                    // height of 1900 becomes 1800, while 1500 is kept as it is.
                                    // The cast truncates any fraction.
                                    int maxHeight = (int) (( alertDialogFragment.getResources().getDisplayMetrics().heightPixels * 0.9 ));
                                    if (currentHeight > maxHeight) currentHeight = maxHeight;
                                }
                                // setAttributes is what makes the window apply the new height.
                                layoutParams.height = currentHeight;
                                window.setAttributes(layoutParams);
                            }
                        }
                    }
                }

                break;

            case 2:
                ErrorDialog errorDialog = (ErrorDialog) this.fragment;
                Dialog mDialog2 = errorDialog.getDialog();
                if (mDialog2 != null) {
                    Window window = mDialog2.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        int currentHeight = window.getDecorView().getHeight();
                        // Same zero-height check as type 1, so a dialog not yet laid out keeps its
                        // stored value and is retried later.
                        if (currentHeight != 0) {
                            int orientation = errorDialog.requireActivity().getResources().getConfiguration().orientation;
                            // Same resize as type 1. retryCount holds the last orientation
                            // applied.
                            if (errorDialog.getRetryCount() != orientation) {
                                errorDialog.setRetryCount(orientation);
                                if (orientation != Configuration.ORIENTATION_LANDSCAPE) currentHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                                else {
                                    int maxHeight = (int) (( errorDialog.getResources().getDisplayMetrics().heightPixels * 0.9 ));
                                    if (currentHeight > maxHeight) currentHeight = maxHeight;
                                }
                                layoutParams.height = currentHeight;
                                window.setAttributes(layoutParams);
                            }
                        }
                    }
                }

                break;

            case 3:
                LanvoToErrorDialog lanvoToErrorDialog = (LanvoToErrorDialog) this.fragment;
                Dialog mDialog3 = lanvoToErrorDialog.getDialog();
                if (mDialog3 != null) {
                    Window window = mDialog3.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        int currentHeight = window.getDecorView().getHeight();
                        if (currentHeight != 0) {
                            int orientation = lanvoToErrorDialog.requireActivity().getResources().getConfiguration().orientation;
                            // Same resize as type 1. layoutState holds the last orientation
                            // applied.
                            if (lanvoToErrorDialog.getLayoutState() != orientation) {
                                lanvoToErrorDialog.setLayoutState(orientation);
                                if (orientation != Configuration.ORIENTATION_LANDSCAPE) currentHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                                else {
                                    int maxHeight = (int) (( lanvoToErrorDialog.getResources().getDisplayMetrics().heightPixels * 0.9 ));
                                    if (currentHeight > maxHeight) currentHeight = maxHeight;
                                }
                                layoutParams.height = currentHeight;
                                window.setAttributes(layoutParams);
                            }
                        }
                    }
                }

                break;

            // Every type value other than 0 to 3 lands here, so any unexpected value casts the
            // fragment to ConfirmDialog.
            default:
                // confirmDialog
                ConfirmDialog confirmDialog = (ConfirmDialog) this.fragment;
                Dialog mDialog4 = confirmDialog.getDialog();
                if (mDialog4 != null) {
                    Window window = mDialog4.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        int currentHeight = window.getDecorView().getHeight();
                        if (currentHeight != 0) {
                            int orientation = confirmDialog.requireActivity().getResources().getConfiguration().orientation;
                            // Same resize as type 1. type holds the last orientation applied.
                            if (confirmDialog.getType() != orientation) {
                                confirmDialog.setType(orientation);
                                if (orientation != Configuration.ORIENTATION_LANDSCAPE) currentHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                                else {
                                    int maxHeight = (int) (( confirmDialog.getResources().getDisplayMetrics().heightPixels * 0.9 ));
                                    if (currentHeight > maxHeight) currentHeight = maxHeight;
                                }
                                layoutParams.height = currentHeight;
                                window.setAttributes(layoutParams);
                            }
                        }
                    }
                }

                break;
        }
    }
}
