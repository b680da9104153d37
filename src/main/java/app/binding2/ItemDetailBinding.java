/*
 * Keeps an action button, an icon, a background, a preview and a label in step with five LiveData
 * values of a CameraViewModel. A LiveData change reaches onFieldChange, which sets that slot's bit
 * and asks for a rebind; invalidateAll sets bit 6 instead, which every mask covers.
 * executeBindings takes and clears the pending bits, then reruns only the blocks whose masks they
 * hit: each block reads its LiveData again, registers it again and works out values for its views.
 * Each mask joins one or two slot bits with bits 5 and 6.
 */
package app.binding2;

import app.camera.CameraViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelia.norvabex.R;

/**
 * Binds CameraViewModel LiveData to the action button, icon, background, preview and label
 * views. It uses five LiveData slots (0 to 4) plus bit 6 for a full rebind. dirtyFlags starts at
 * 0, so nothing is pending until invalidateAll or n sets a bit.
 */
public final class ItemDetailBinding extends ItemActionsBinding  {

    /**
     * Maps two view ids to binding-array indices 6 and 7, so a lookup by id knows which slot each
     * view takes.
     */
    public final static SparseIntArray indexByViewId = new SparseIntArray();

    static  {

        indexByViewId.put(R.id.frame_io_status_view_7, 6);

        indexByViewId.put(R.id.frame_io_status_image_view_8, 7);

    }

    /**
     * Pending-change bits: bits 0 to 4 follow LiveData slots 0 to 4 and bit 6 asks for a full
     * rebind; the methods here read and write it under the lock on this.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {

        // Assigning rather than OR-ing drops any pending slot bits, which costs nothing because
        // bit 6 falls in every mask that executeBindings tests.
        synchronized(this) {

            dirtyFlags = 1L << 6;

        }

        // requestRebind schedules executeBindings, so the flag has to be written first for that
        // pass to see it.
        requestRebind();

    }

    // Marks the bit of the changed LiveData as dirty.
    @Override
    public final boolean onFieldChange(final int index, final Object object, final int flag) {

        // Index n sets bit 1L << n, so slot 3 sets 8; a flag other than 0, or an index outside 0
        // to 4, returns false and the caller skips the rebind.
        switch (index) {

            case 0: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L;

                    }

                    return true;

                }

                break;

            }

            case 1: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L << 1;

                    }

                    return true;

                }

                break;

            }

            case 2: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L << 2;

                    }

                    return true;

                }

                break;

            }

            case 3: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L << 3;

                    }

                    return true;

                }

                break;

            }

            // Slot 4 holds errorLiveData3, which shares the visibility block with slot 2, so a
            // change to either one works out the button visibility again.
            case 4: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L << 4;

                    }

                    return true;

                }

                break;

            }

        }

        return false;

    }

    @Override
    public final void executeBindings() {

        // Copying and clearing the field in one locked step means a change that arrives during
        // this pass sets a fresh bit for the next pass instead of being wiped when this one ends.
        long dirtyFlags = 0;

        synchronized(this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0;

        }

        // Read once so every block uses the same view model; when it is null, each LiveData below
        // is null, its registration is dropped and its value stays null.
        final CameraViewModel viewModel = this.viewModel;

        Boolean viewModelCameraStatusLiveData2 = null;

        java.lang.String viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava = null;

        android.graphics.drawable.Drawable androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt2 = null;

        int androidGoogleAndroidMaterialResourcesDOTGetColorAndroidContentContextJavaLangInt0 = 0;

        android.graphics.drawable.Drawable androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt0 = null;

        Boolean viewModelBatteryLiveData2 = null;

        Boolean viewModelErrorLiveData3 = null;

        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava2 = null;

        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelErrorLiveData3AndroidXLifecycleVLiveDataJava = null;

        Boolean viewModelFocusLiveData3 = null;

        android.graphics.drawable.Drawable androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt1 = null;

        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCameraStatusLiveData2AndroidXLifecycleVLiveDataJava = null;

        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocusLiveData3AndroidXLifecycleVLiveDataJava = null;

        int androidVVisibilityViewGONEViewVISIBLE = 0;

        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBatteryLiveData2AndroidXLifecycleVLiveDataJava = null;
        // 127 covers bits 0 to 6; if none is set, nothing is read here and no view is touched
        // below.
        if ((dirtyFlags & 127L) != 0) {

            // Mask 97 is bits 0, 5 and 6, so the label text is read again when errorLiveData4
            // changes or on a full rebind: after invalidateAll the flags are 64, and 64 & 97 = 64.
            if ((dirtyFlags & 97L) != 0) {

                    if (viewModel != null) {
                        viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava2 = viewModel.errorLiveData4;
                    } else {
                        viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava2 = null;
                    }

                // Registering in slot 0 sends later changes back through onFieldChange with index
                // 0; passing null drops the observer that slot held.
                updateLiveDataRegistration(0, viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava2);

                if (viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava2 != null) {
                    // A null LiveData leaves the text null, which setText below shows as an empty
                    // label.
                    viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava = viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava2.getValue();
                }
            }

            // Mask 98 is bits 1, 5 and 6: the camera status alone chooses the background drawable,
            // the label color and the preview drawable, all together.
            if ((dirtyFlags & 98L) != 0) {

                    if (viewModel != null) {
                        viewModelCameraStatusLiveData2AndroidXLifecycleVLiveDataJava = viewModel.cameraStatusLiveData2;
                    } else {
                        viewModelCameraStatusLiveData2AndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(1, viewModelCameraStatusLiveData2AndroidXLifecycleVLiveDataJava);

                if (viewModelCameraStatusLiveData2AndroidXLifecycleVLiveDataJava != null) {
                    viewModelCameraStatusLiveData2 = viewModelCameraStatusLiveData2AndroidXLifecycleVLiveDataJava.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a status with no value gets the
                // disconnected drawables and color.
                boolean viewModelCameraStatusLiveData2Boolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCameraStatusLiveData2);

                // Records the chosen branch in high bits of the local copy only: 10, 12 and 16
                // when true, 9, 11 and 15 when false. No mask below includes those bits, so they
                // don't change what is written.
                if ((dirtyFlags & 98L) != 0) {

                    if (viewModelCameraStatusLiveData2Boolean) {
                        dirtyFlags |= 70656L;
                    }
                    else {
                        dirtyFlags |= 35328L;
                    }
                }

                // Each resource is loaded with the context of the view that will show it.
                if(viewModelCameraStatusLiveData2Boolean) {
                        androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.backgroundView.getContext(), R.drawable.bg_item_toggled);
                    androidGoogleAndroidMaterialResourcesDOTGetColorAndroidContentContextJavaLangInt0 = this.labelView.getContext().getColor(R.color.camera_label_connected);
                    androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.previewView.getContext(), R.drawable.ic_preview_connected);
                }
                else {
                    androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.backgroundView.getContext(), R.drawable.bg_item_normal);
                    androidGoogleAndroidMaterialResourcesDOTGetColorAndroidContentContextJavaLangInt0 = this.labelView.getContext().getColor(R.color.camera_label_disconnected);
                    androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt0 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.previewView.getContext(), R.drawable.ic_preview_disconnected);
                }
            }

            // Mask 116 is bits 2, 4, 5 and 6: two LiveData slots feed one result, so both are read
            // and registered again whenever either one changes.
            if ((dirtyFlags & 116L) != 0) {

                    if (viewModel != null) {
                        viewModelBatteryLiveData2AndroidXLifecycleVLiveDataJava = viewModel.batteryLiveData2;
                    } else {
                        viewModelBatteryLiveData2AndroidXLifecycleVLiveDataJava = null;
                    }

                    if (viewModel != null) {
                        viewModelErrorLiveData3AndroidXLifecycleVLiveDataJava = viewModel.errorLiveData3;
                    } else {
                        viewModelErrorLiveData3AndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(2, viewModelBatteryLiveData2AndroidXLifecycleVLiveDataJava);

                updateLiveDataRegistration(4, viewModelErrorLiveData3AndroidXLifecycleVLiveDataJava);

                if (viewModelBatteryLiveData2AndroidXLifecycleVLiveDataJava != null) {
                    viewModelBatteryLiveData2 = viewModelBatteryLiveData2AndroidXLifecycleVLiveDataJava.getValue();
                }

                if (viewModelErrorLiveData3AndroidXLifecycleVLiveDataJava != null) {
                    viewModelErrorLiveData3 = viewModelErrorLiveData3AndroidXLifecycleVLiveDataJava.getValue();
                }

                // The non-short-circuit | reads both values. Battery true with error null gives
                // true | false, so the button is VISIBLE; false on both sides gives GONE.
                boolean viewModelBatteryLiveData2BooleanOrViewModelErrorLiveData3Boolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBatteryLiveData2)

                | androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorLiveData3);

                // As in the camera status block, branch bit 14 (true) or 13 (false) goes only into
                // the local copy.
                if ((dirtyFlags & 116L) != 0) {

                    if (viewModelBatteryLiveData2BooleanOrViewModelErrorLiveData3Boolean) {
                        dirtyFlags |= 16384L;
                    }
                    else {
                        dirtyFlags |= 8192L;
                    }
                }

                    androidVVisibilityViewGONEViewVISIBLE = viewModelBatteryLiveData2BooleanOrViewModelErrorLiveData3Boolean 

                        ?

                        android.view.View.VISIBLE

                        :

                        android.view.View.GONE;
            }

            // Mask 104 is bits 3, 5 and 6, and this block sets only the icon drawable.
            if ((dirtyFlags & 104L) != 0) {

                    if (viewModel != null) {
                        viewModelFocusLiveData3AndroidXLifecycleVLiveDataJava = viewModel.focusLiveData3;
                    } else {
                        viewModelFocusLiveData3AndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(3, viewModelFocusLiveData3AndroidXLifecycleVLiveDataJava);

                if (viewModelFocusLiveData3AndroidXLifecycleVLiveDataJava != null) {
                    viewModelFocusLiveData3 = viewModelFocusLiveData3AndroidXLifecycleVLiveDataJava.getValue();
                }

                // A null focus value unboxes to false and picks the unchecked icon.
                boolean viewModelFocusLiveData3Boolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusLiveData3);

                // Branch bit 8 (true) or 7 (false) goes only into the local copy, like the ones
                // above.
                if ((dirtyFlags & 104L) != 0) {

                    if (viewModelFocusLiveData3Boolean) {
                        dirtyFlags |= 256L;
                    }
                    else {
                        dirtyFlags |= 128L;
                    }
                }

                if(viewModelFocusLiveData3Boolean) {
                        androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_item_checked);
                }
                else {
                    androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_item_unchecked);
                }
            }
        }
        // Views are written only after every value is worked out, each under the same mask as the
        // block that produced its value. A pass with flags 4 (battery only) sets just the button
        // visibility: 4 & 116 = 4, while 4 & 104, 4 & 98 and 4 & 97 are all 0.
        if ((dirtyFlags & 116L) != 0) {

            this.actionButton.setVisibility(androidVVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 104L) != 0) {

            this.iconView.setImageDrawable(androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt1);
        }
        if ((dirtyFlags & 98L) != 0) {

            this.backgroundView.setImageDrawable(androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt2);
            // The label takes its color from the camera status block and its text from the slot 0
            // block, so the two parts update independently.
            this.labelView.setTextColor(androidGoogleAndroidMaterialResourcesDOTGetColorAndroidContentContextJavaLangInt0);
            this.previewView.setImageDrawable(androidGoogleAndroidMaterialResourcesDOTGetDrawableAndroidContentContextJavaLangInt0);
        }
        if ((dirtyFlags & 97L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, viewModelErrorLiveData4AndroidXLifecycleVLiveDataJava);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id; returning false reports the id as unknown, and viewModel
        // is never set through this method.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {

        // Any nonzero bit counts as pending, including bit 6 from invalidateAll.
        synchronized(this) {

            if(dirtyFlags != 0) {
                return true;
            }

            return false;

        }

    }

    public ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button actionButton, ImageView backgroundView, ImageView iconView, ImageView previewView, TextView labelView) {

        // Only forwards the views to the base class. No LiveData is registered until the first
        // executeBindings runs, so a change made before then reaches no observer here.
        super(bindingComponent, root, actionButton, backgroundView, iconView, previewView, labelView);

    }

}
