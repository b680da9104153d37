/*
 * Drives the six switches of the album setting form from six Boolean LiveData values of
 * AlbumSettingViewModel. The constructor maps 58 views, clears tags and calls invalidateAll, which
 * sets bit 7 and requests a rebind. A LiveData change calls onFieldChange, which sets the bit
 * matching its slot. executeBindings then takes and clears the bits and, for each mask hit, reads
 * one LiveData, registers it again and sets one switch. Each mask joins one slot bit with bits 6
 * and 7, so a full rebind refreshes all six switches.
 */
package app.binding2;

import app.album.settings.AlbumSettingViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableRow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class SettingsFormImpl extends SettingsFormBinding  {

    /**
     * Maps view ids to binding-array indices 7 to 57; indices 0 to 6, the root layout and the
     * switches, are absent from the table.
     */
    public final static SparseIntArray indexByViewId = new SparseIntArray();

    static  {

        indexByViewId.put(R.id.album_setting_view_7, 7);

        indexByViewId.put(R.id.album_setting_view_8, 8);

        indexByViewId.put(R.id.album_setting_text_input_edit_text_9, 9);

        indexByViewId.put(R.id.album_setting_view_10, 10);

        indexByViewId.put(R.id.album_setting_view_11, 11);

        indexByViewId.put(R.id.album_setting_view_12, 12);

        indexByViewId.put(R.id.album_setting_view_13, 13);

        indexByViewId.put(R.id.album_setting_view_14, 14);

        indexByViewId.put(R.id.album_setting_view_15, 15);

        indexByViewId.put(R.id.album_setting_view_16, 16);

        indexByViewId.put(R.id.album_setting_view_17, 17);

        indexByViewId.put(R.id.album_setting_view_18, 18);

        indexByViewId.put(R.id.album_setting_view_19, 19);

        indexByViewId.put(R.id.album_setting_view_20, 20);

        indexByViewId.put(R.id.album_setting_view_21, 21);

        indexByViewId.put(R.id.album_setting_view_22, 22);

        indexByViewId.put(R.id.album_setting_view_23, 23);

        indexByViewId.put(R.id.album_setting_view_24, 24);

        indexByViewId.put(R.id.album_setting_view_25, 25);

        indexByViewId.put(R.id.album_setting_view_26, 26);

        indexByViewId.put(R.id.album_setting_view_27, 27);

        indexByViewId.put(R.id.album_setting_view_28, 28);

        indexByViewId.put(R.id.album_setting_view_29, 29);

        indexByViewId.put(R.id.album_setting_view_30, 30);

        indexByViewId.put(R.id.album_setting_view_31, 31);

        indexByViewId.put(R.id.album_setting_view_32, 32);

        indexByViewId.put(R.id.album_setting_view_33, 33);

        indexByViewId.put(R.id.album_setting_view_34, 34);

        indexByViewId.put(R.id.album_setting_view_35, 35);

        indexByViewId.put(R.id.album_setting_view_36, 36);

        indexByViewId.put(R.id.album_setting_table_row_37, 37);

        indexByViewId.put(R.id.album_setting_view_38, 38);

        indexByViewId.put(R.id.album_setting_table_row_39, 39);

        indexByViewId.put(R.id.album_setting_view_40, 40);

        indexByViewId.put(R.id.album_setting_text_input_edit_text_41, 41);

        indexByViewId.put(R.id.album_setting_view_42, 42);

        indexByViewId.put(R.id.album_setting_view_43, 43);

        indexByViewId.put(R.id.album_setting_view_44, 44);

        indexByViewId.put(R.id.album_setting_seek_bar_45, 45);

        indexByViewId.put(R.id.album_setting_table_row_46, 46);

        indexByViewId.put(R.id.album_setting_view_47, 47);

        indexByViewId.put(R.id.album_setting_table_row_48, 48);

        indexByViewId.put(R.id.album_setting_view_49, 49);

        indexByViewId.put(R.id.album_setting_text_input_edit_text_50, 50);

        indexByViewId.put(R.id.album_setting_view_51, 51);

        indexByViewId.put(R.id.album_setting_view_52, 52);

        indexByViewId.put(R.id.album_setting_view_53, 53);

        indexByViewId.put(R.id.album_setting_view_54, 54);

        indexByViewId.put(R.id.album_setting_view_55, 55);

        indexByViewId.put(R.id.album_setting_view_56, 56);

        indexByViewId.put(R.id.album_setting_view_57, 57);

    }

    /**
     * Pending bits: bits 0 to 5 follow LiveData slots 0 to 5, and bit 7 asks for a full rebind;
     * the methods here access it under the lock on this.
     */
    public long dirtyFlags;

    public SettingsFormImpl(View root) {

        // 58 is the array size, one slot for each index from 0 to 57; slot 0 holds the
        // ConstraintLayout and slots 1 to 6 hold the switches.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 58, null, indexByViewId));

    }

    private SettingsFormImpl(View root, Object[] bindings) {

        // The switch slots are not in field order: bindings[6] becomes firstSwitch, [2]
        // secondSwitch, [1] thirdSwitch, [4] fourthSwitch, [5] fifthSwitch and [3] sixthSwitch.
        // Moving a switch in the layout means checking this mapping again.
        super(null, root, (TextInputEditText) bindings[9], (TextInputEditText) bindings[41], (TextInputEditText) bindings[50], (TableRow) bindings[37], (TableRow) bindings[39], (TableRow) bindings[46], (TableRow) bindings[48], (SeekBar) bindings[45], (Switch) bindings[6], (Switch) bindings[2], (Switch) bindings[1], (Switch) bindings[4], (Switch) bindings[5], (Switch) bindings[3]);

        // -1 marks every bit pending while the views are set up; invalidateAll below replaces it
        // with 128.
        this.dirtyFlags = -1;

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Only the root and the six switches have their tags cleared, and none of them is in
        // indexByViewId; the inputs, rows and seek bar keep theirs.
        this.firstSwitch.setTag(null);

        this.secondSwitch.setTag(null);

        this.thirdSwitch.setTag(null);

        this.fourthSwitch.setTag(null);

        this.fifthSwitch.setTag(null);

        this.sixthSwitch.setTag(null);

        // Records this binding on the root view so the library can return it for that view later.
        setRootTag(root);

        // Sets bit 7 and schedules the first pass, which registers all six LiveData slots.
        invalidateAll();

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id, so viewModel is never set through this method.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {

        // True while any bit is set, including right after construction, when invalidateAll has
        // left 128.
        synchronized(this) {

            if(dirtyFlags != 0) {
                return true;
            }

            return false;

        }

    }

    @Override
    public final void invalidateAll() {

        synchronized(this) {

            // Assigns rather than ORs; bit 7 is in every mask, so single-slot bits dropped here
            // are still covered.
            dirtyFlags = 1L << 7;

        }

        // Scheduling comes after the flag write so the pass sees bit 7.
        requestRebind();

    }

    // Marks the bit of the changed LiveData as dirty.
    @Override
    public final boolean onFieldChange(final int index, final Object object, final int flag) {

        // Index n sets bit n: slot 4 (getPathData) sets 16. A nonzero flag, or an index above 5,
        // returns false, so no rebind follows.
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

            case 4: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L << 4;

                    }

                    return true;

                }

                break;

            }

            case 5: {

                if (flag == 0) {

                    synchronized(this) {

                        dirtyFlags |= 1L << 5;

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

        // Copying and clearing under one lock lets a change that arrives during this pass set a
        // fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;

        synchronized(this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0;

        }

        // Read once so all six blocks see the same model; if it is null, every LiveData is null,
        // the slot observers are dropped and each value unboxes to false.
        final AlbumSettingViewModel viewModel = this.viewModel;

        // Each value defaults to false when its block is skipped, but the matching setChecked is
        // skipped by the same mask, so a default is never written.
        boolean viewModelExtraData = false;

        boolean viewModelPresetData = false;

        boolean viewModelValueData = false;

        boolean viewModelNameData = false;

        boolean viewModelPathData = false;

        boolean viewModelPresetData2 = false;
        // 255 covers bits 0 to 7; a pass with none of them set reads and writes nothing.
        if ((dirtyFlags & 255L) != 0) {

            // Mask 193 is bits 0, 6 and 7: getExtraData in slot 0 feeds fifthSwitch.
            if ((dirtyFlags & 193L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelExtraDataAndroidXLifecycleVLiveDataJava = null;
                    if (viewModel != null) {
                        viewModelExtraDataAndroidXLifecycleVLiveDataJava = viewModel.getExtraData();
                    } else {
                        viewModelExtraDataAndroidXLifecycleVLiveDataJava = null;
                    }

                // Registering in slot 0 sends later changes to onFieldChange with index 0; a null
                // LiveData drops the observer the slot held.
                updateLiveDataRegistration(0, viewModelExtraDataAndroidXLifecycleVLiveDataJava);

                    Boolean viewModelExtraDataAndroidXLifecycleVLiveDataJavaValue = null;
                    if (viewModelExtraDataAndroidXLifecycleVLiveDataJava != null) {
                        viewModelExtraDataAndroidXLifecycleVLiveDataJavaValue = viewModelExtraDataAndroidXLifecycleVLiveDataJava.getValue();
                    } else {
                        viewModelExtraDataAndroidXLifecycleVLiveDataJavaValue = null;
                    }

                // safeUnbox turns a null value into false, so a LiveData with no value leaves its
                // switch unchecked.
                viewModelExtraData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExtraDataAndroidXLifecycleVLiveDataJavaValue);
            }

            // Mask 194 is bits 1, 6 and 7: getPresetData in slot 1 feeds sixthSwitch.
            if ((dirtyFlags & 194L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPresetDataAndroidXLifecycleVLiveDataJava = null;
                    if (viewModel != null) {
                        viewModelPresetDataAndroidXLifecycleVLiveDataJava = viewModel.getPresetData();
                    } else {
                        viewModelPresetDataAndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(1, viewModelPresetDataAndroidXLifecycleVLiveDataJava);

                    Boolean viewModelPresetDataAndroidXLifecycleVLiveDataJavaValue = null;
                    if (viewModelPresetDataAndroidXLifecycleVLiveDataJava != null) {
                        viewModelPresetDataAndroidXLifecycleVLiveDataJavaValue = viewModelPresetDataAndroidXLifecycleVLiveDataJava.getValue();
                    } else {
                        viewModelPresetDataAndroidXLifecycleVLiveDataJavaValue = null;
                    }

                viewModelPresetData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPresetDataAndroidXLifecycleVLiveDataJavaValue);
            }

            // Mask 196 is bits 2, 6 and 7: getValueData in slot 2 feeds fourthSwitch.
            if ((dirtyFlags & 196L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelValueDataAndroidXLifecycleVLiveDataJava = null;
                    if (viewModel != null) {
                        viewModelValueDataAndroidXLifecycleVLiveDataJava = viewModel.getValueData();
                    } else {
                        viewModelValueDataAndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(2, viewModelValueDataAndroidXLifecycleVLiveDataJava);

                    Boolean viewModelValueDataAndroidXLifecycleVLiveDataJavaValue = null;
                    if (viewModelValueDataAndroidXLifecycleVLiveDataJava != null) {
                        viewModelValueDataAndroidXLifecycleVLiveDataJavaValue = viewModelValueDataAndroidXLifecycleVLiveDataJava.getValue();
                    } else {
                        viewModelValueDataAndroidXLifecycleVLiveDataJavaValue = null;
                    }

                viewModelValueData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValueDataAndroidXLifecycleVLiveDataJavaValue);
            }

            // Mask 200 is bits 3, 6 and 7: getNameData in slot 3 feeds thirdSwitch.
            if ((dirtyFlags & 200L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNameDataAndroidXLifecycleVLiveDataJava = null;
                    if (viewModel != null) {
                        viewModelNameDataAndroidXLifecycleVLiveDataJava = viewModel.getNameData();
                    } else {
                        viewModelNameDataAndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(3, viewModelNameDataAndroidXLifecycleVLiveDataJava);

                    Boolean viewModelNameDataAndroidXLifecycleVLiveDataJavaValue = null;
                    if (viewModelNameDataAndroidXLifecycleVLiveDataJava != null) {
                        viewModelNameDataAndroidXLifecycleVLiveDataJavaValue = viewModelNameDataAndroidXLifecycleVLiveDataJava.getValue();
                    } else {
                        viewModelNameDataAndroidXLifecycleVLiveDataJavaValue = null;
                    }

                viewModelNameData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNameDataAndroidXLifecycleVLiveDataJavaValue);
            }

            // Mask 208 is bits 4, 6 and 7, and getPathData feeds secondSwitch. For example, when
            // it changes, onFieldChange(4, ..., 0) sets 16. Then 16 & 208 = 16, while 16 & 193,
            // 194, 196, 200 and 224 are all 0, so only this block and the secondSwitch write run.
            if ((dirtyFlags & 208L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPathDataAndroidXLifecycleVLiveDataJava = null;
                    if (viewModel != null) {
                        viewModelPathDataAndroidXLifecycleVLiveDataJava = viewModel.getPathData();
                    } else {
                        viewModelPathDataAndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(4, viewModelPathDataAndroidXLifecycleVLiveDataJava);

                    Boolean viewModelPathDataAndroidXLifecycleVLiveDataJavaValue = null;
                    if (viewModelPathDataAndroidXLifecycleVLiveDataJava != null) {
                        viewModelPathDataAndroidXLifecycleVLiveDataJavaValue = viewModelPathDataAndroidXLifecycleVLiveDataJava.getValue();
                    } else {
                        viewModelPathDataAndroidXLifecycleVLiveDataJavaValue = null;
                    }

                viewModelPathData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPathDataAndroidXLifecycleVLiveDataJavaValue);
            }

            // Mask 224 is bits 5, 6 and 7: getPresetData2 in slot 5 feeds firstSwitch.
            if ((dirtyFlags & 224L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPresetData2AndroidXLifecycleVLiveDataJava = null;
                    if (viewModel != null) {
                        viewModelPresetData2AndroidXLifecycleVLiveDataJava = viewModel.getPresetData2();
                    } else {
                        viewModelPresetData2AndroidXLifecycleVLiveDataJava = null;
                    }

                updateLiveDataRegistration(5, viewModelPresetData2AndroidXLifecycleVLiveDataJava);

                    Boolean viewModelPresetData2AndroidXLifecycleVLiveDataJavaValue = null;
                    if (viewModelPresetData2AndroidXLifecycleVLiveDataJava != null) {
                        viewModelPresetData2AndroidXLifecycleVLiveDataJavaValue = viewModelPresetData2AndroidXLifecycleVLiveDataJava.getValue();
                    } else {
                        viewModelPresetData2AndroidXLifecycleVLiveDataJavaValue = null;
                    }

                viewModelPresetData2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPresetData2AndroidXLifecycleVLiveDataJavaValue);
            }
        }
        // Values are written only after all of them are read, each under the same mask that read
        // it. A switch is never set from a value this pass did not read.
        if ((dirtyFlags & 224L) != 0) {

            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs, so a rebind with an unchanged value does not fire the switch's change
            // listener.
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, viewModelPresetData2);
        }
        if ((dirtyFlags & 208L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelPathData);
        }
        if ((dirtyFlags & 200L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, viewModelNameData);
        }
        if ((dirtyFlags & 196L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.fourthSwitch, viewModelValueData);
        }
        if ((dirtyFlags & 193L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.fifthSwitch, viewModelExtraData);
        }
        if ((dirtyFlags & 194L) != 0) {

            // sixthSwitch follows slot 1 even though it is written last; the pairing of slots to
            // switches does not follow field order.
            CompoundButtonBindingAdapter.setChecked(this.sixthSwitch, viewModelPresetData);
        }
    }

}
