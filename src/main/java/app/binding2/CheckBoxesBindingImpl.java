/*
 * Concrete binding that keeps six compound buttons in step with six Boolean LiveData values of the
 * album setting view model. Each LiveData owns one bit of dirtyFlags: onFieldChange sets that bit
 * when its value changes, and invalidateAll sets a bit shared by every mask. executeBindings takes
 * and clears the flags under the lock, re-reads and re-registers only the LiveData whose mask
 * matches, then checks or unchecks the matching buttons. A null view model or a null value reads
 * as unchecked.
 */
package app.binding2;

import app.album.settings.AlbumSettingViewModel;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.belvelia.norvabex.R;

public final class CheckBoxesBindingImpl extends CheckBoxesBinding {
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark the type, date, desc, mode, size and title values, and bit
     * 128 is set by invalidateAll; every read and write holds the object's lock.
     */
    public long dirtyFlags;
    /**
     * Maps view ids to binding slots 7 to 15 for mapBindings; slots 1 to 6, the bound buttons, are
     * not listed here.
     */
    public static final SparseIntArray sparseIndices;

    public CheckBoxesBindingImpl(View root) {
        // Walks the view tree once into a 16-slot array, with slot 0 the root ConstraintLayout.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 16, null, sparseIndices));
    }

    // Receives the views of the layout, mapped once by the public constructor.
    private CheckBoxesBindingImpl(View root, Object[] ids) {
        // The slots are not in field order: checkBox1 comes from slot 2, checkBox3 from 5,
        // checkBox4 from 6, switch1 from 4 and switch2 from 1.
        super(null, root,
            (CheckBox) ids[2], (CheckBox) ids[3],
            (CheckBox) ids[5],
            (CheckBox) ids[6],
            (Switch) ids[4],
            (Switch) ids[1]);
        // Marks everything dirty while the object is built; invalidateAll below narrows this to
        // 128, which still matches every mask.
        dirtyFlags = -1L;
        final TableLayout headerColumn = (TableLayout) ids[7];
        final TableRow rowType = (TableRow) ids[9];
        final TableRow rowDate = (TableRow) ids[10];
        final TableRow rowDesc = (TableRow) ids[11];
        final TableRow rowTitle = (TableRow) ids[8];
        final TableRow rowSize = (TableRow) ids[12];
        final TableRow rowDetail = (TableRow) ids[13];
        final TableRow rowMode = (TableRow) ids[14];
        final TableRow rowComplete = (TableRow) ids[15];
        // Once found, each bound view and the root lose the tag the layout gave them for mapping.
        this.checkBox1.setTag(null);
        this.checkBox2.setTag(null);
        this.checkBox3.setTag(null);
        this.checkBox4.setTag(null);
        ((ConstraintLayout) ids[0]).setTag(null);
        this.switch1.setTag(null);
        this.switch2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        boolean typeValue;
        boolean dateValue;
        boolean descValue;
        boolean modeValue;
        boolean sizeValue;
        boolean titleValue;
        long dirtyFlagsCopy;
        // Copying and clearing happen together under the lock, so a change reported while the
        // views update sets its bit again and is handled on the next pass rather than lost.
        synchronized(this) {
            dirtyFlagsCopy = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once per pass; assigning the field marks nothing dirty, so a new model is picked up
        // only on a pass started by invalidateAll or by a flagged change.
        AlbumSettingViewModel settingViewModel = this.viewModel;
        // 255 covers bits 0 to 7; with none set, every value stays false and no button is touched
        // below.
        long allFlags = dirtyFlagsCopy & 255L;
        if (allFlags != 0L) {
            // 193 is 128 + 64 + 1: a full invalidation, bit 64 or a type change. For example, a
            // title change alone leaves the flags at 32, and 32 & 193 is 0, so type is neither
            // read nor written to checkBox3.
            if ((dirtyFlagsCopy & 193L) != 0L) {
                LiveData typeLiveData = null;
                if (settingViewModel != null) { typeLiveData = settingViewModel.getTypeData(); }
                // Points slot 0 at the current LiveData so later changes reach onFieldChange case
                // 0; a null argument drops any earlier observation.
                this.updateLiveDataRegistration(0, typeLiveData);
                // safeUnbox turns a null Boolean into false, so a missing view model leaves the
                // box unchecked.
                typeValue = androidx.databinding.ViewDataBinding.safeUnbox(typeLiveData != null ? (Boolean)typeLiveData.getValue() : null);
            } else {
                typeValue = false;
            }

            // Masks 194, 196, 200, 208 and 224 follow the same pattern, adding the values 2, 4, 8,
            // 16 and 32 for date, desc, mode, size and title.
            if ((dirtyFlagsCopy & 194L) != 0L) {
                LiveData dateLiveData = null;
                if (settingViewModel != null) { dateLiveData = settingViewModel.getDateData(); }
                this.updateLiveDataRegistration(1, dateLiveData);
                dateValue = androidx.databinding.ViewDataBinding.safeUnbox(dateLiveData != null ? (Boolean)dateLiveData.getValue() : null);
            } else {
                dateValue = false;
            }

            if ((dirtyFlagsCopy & 196L) != 0L) {
                LiveData descLiveData = null;
                if (settingViewModel != null) { descLiveData = settingViewModel.getDescData(); }
                this.updateLiveDataRegistration(2, descLiveData);
                descValue = androidx.databinding.ViewDataBinding.safeUnbox(descLiveData != null ? (Boolean)descLiveData.getValue() : null);
            } else {
                descValue = false;
            }

            if ((dirtyFlagsCopy & 200L) != 0L) {
                LiveData modeLiveData = null;
                if (settingViewModel != null) {
                    modeLiveData = settingViewModel.getModeData();
                }
                this.updateLiveDataRegistration(3, modeLiveData);
                modeValue = androidx.databinding.ViewDataBinding.safeUnbox(modeLiveData != null ? (Boolean)modeLiveData.getValue() : null);
            } else {
                modeValue = false;
            }

            if ((dirtyFlagsCopy & 208L) != 0L) {
                LiveData sizeLiveData = null;
                if (settingViewModel != null) { sizeLiveData = settingViewModel.getSizeData(); }
                this.updateLiveDataRegistration(4, sizeLiveData);
                sizeValue = androidx.databinding.ViewDataBinding.safeUnbox(sizeLiveData != null ? (Boolean)sizeLiveData.getValue() : null);
            } else {
                sizeValue = false;
            }

            if ((dirtyFlagsCopy & 224L) != 0L) {
                LiveData titleLiveData = null;
                if (settingViewModel != null) { titleLiveData = settingViewModel.getTitleData(); }
                this.updateLiveDataRegistration(5, titleLiveData);
                titleValue = androidx.databinding.ViewDataBinding.safeUnbox(titleLiveData != null ? (Boolean)titleLiveData.getValue() : null);
            } else {
                titleValue = false;
            }
        } else {
            typeValue = false;
            dateValue = false;
            descValue = false;
            modeValue = false;
            sizeValue = false;
            titleValue = false;
        }

        // Each button is set only when the same mask as its read above matched, so a value
        // defaulted to false is never written. Mode drives checkBox1, title checkBox2, type
        // checkBox3, date checkBox4, desc switch1 and size switch2.
        if ((dirtyFlagsCopy & 200L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox1, modeValue);
        }
        if ((dirtyFlagsCopy & 224L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox2, titleValue);
        }
        if ((dirtyFlagsCopy & 193L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox3, typeValue);
        }
        if ((dirtyFlagsCopy & 194L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox4, dateValue);
        }
        if ((dirtyFlagsCopy & 196L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switch1, descValue);
        }
        if ((dirtyFlagsCopy & 208L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switch2, sizeValue);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No layout variable is accepted through this route; the view model is set through the
        // public field instead.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them; 128 lies in every mask, so the next
            // pass reads all six values.
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 to 5, and each case ORs
        // in that slot's bit (1, 2, 4, 8, 16 or 32). Only fieldId 0 counts; any other id or an
        // unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0: {
                LiveData data = (LiveData)object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
            case 1: {
                LiveData data = (LiveData)object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                    return true;
                }
            }

            case 2: {
                LiveData data = (LiveData)object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                    this.dirtyFlags |= 4L;
                    return true;
                }
            }

            case 3: {
                LiveData data = (LiveData)object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                    this.dirtyFlags |= 8L;
                    return true;
                }
            }

            case 4: {
                LiveData data = (LiveData)object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                    this.dirtyFlags |= 16L;
                    return true;
                }
            }

            case 5: {
                LiveData data = (LiveData)object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized(this) {
                    this.dirtyFlags |= 32L;
                    return true;
                }
            }

            default:
                return false;
        }
    }

    static {
        sparseIndices = new SparseIntArray();
        sparseIndices.put(R.id.album_import_file_type_header_column_7, 7);
        sparseIndices.put(R.id.album_import_file_type_row_title_8, 8);
        sparseIndices.put(R.id.album_import_file_type_row_type_9, 9);
        sparseIndices.put(R.id.album_import_file_type_row_date_10, 10);
        sparseIndices.put(R.id.album_import_file_type_row_desc_11, 11);
        sparseIndices.put(R.id.album_import_file_type_row_size_12, 12);
        sparseIndices.put(R.id.album_import_file_type_row_detail_13, 13);
        sparseIndices.put(R.id.album_import_file_type_row_mode_14, 14);
        sparseIndices.put(R.id.album_import_file_type_row_complete_15, 15);
    }
}
