/*
 * Keeps a status row in step with observed slots 0 to 6: the view model's enabled flag, the
 * uploading item and error flag of its c2c state, three device-info fields, and the included
 * progress binding in slot 1. onFieldChange sets bits, invalidateAll sets the full-rebind bit
 * 0x400, and executeBindings swaps the mask out under the lock, re-reads only matching fields,
 * writes only matching views, and then runs the include's pending bindings. Fields that share a
 * holder share one fetch of it per pass.
 */
package app.binding2;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.solribex.LanvoToSettingViewModel;
import app.solribex.LanvoToTransferProgressItem;
import app.solribex.LanvoToUploadViewModel;
import app.solribex.UploadStateHolder;

import com.belvelia.norvabex.R;

/**
 * Binds the status row to a LanvoToSettingViewModel and feeds the uploading item into the included
 * progress layout. The included layout shares this binding's lifecycle owner, rebind requests and
 * pending-work check.
 */
public final class LanvoToStatusBinding extends DetailIncludeBinding {

    /**
     * Describes one included layout within the 19 slots; filled once in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    /**
     * Slots 7 to 18 for views found by id; none of them is bound to data.
     */
    public static final SparseIntArray VIEW_IDS;

    /**
     * Pending-change mask guarded by this object's lock: bits 0x1 to 0x40 are slots 0 to 6, with
     * 0x2 set when the include reports a change, and 0x400 is a full rebind.
     */
    public long dirtyFlags = -1L;

    static {
        ViewDataBinding.IncludedLayouts cameraMenuViewHolder = new ViewDataBinding.IncludedLayouts(19);
        INCLUDED_LAYOUTS = cameraMenuViewHolder;
        // The progress layout is included under the view in slot 1, and its binding lands in slot
        // 6, which the constructor casts to LanvoToProgressStatusItemBinding.
        cameraMenuViewHolder.setIncludes(1, new String[]{"frame_io_progress_status_layout"}, new int[]{6}, new int[]{R.layout.frame_io_progress_status_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.frame_io_setting_text_view_7, 7);
        sparseIntArray.put(R.id.frame_io_setting_icon_8, 8);
        sparseIntArray.put(R.id.frame_io_setting_layout2_9, 9);
        sparseIntArray.put(R.id.frame_io_setting_label4_10, 10);
        sparseIntArray.put(R.id.frame_io_setting_layout_11, 11);
        sparseIntArray.put(R.id.frame_io_setting_label_12, 12);
        sparseIntArray.put(R.id.frame_io_setting_linear_layout_13, 13);
        sparseIntArray.put(R.id.frame_io_setting_label2_14, 14);
        sparseIntArray.put(R.id.frame_io_setting_label3_15, 15);
        sparseIntArray.put(R.id.frame_io_setting_text_view_16, 16);
        sparseIntArray.put(R.id.frame_io_setting_linear_layout_17, 17);
        sparseIntArray.put(R.id.frame_io_setting_label5_18, 18);
    }

    public LanvoToStatusBinding(View view) {
        // 19 slots: 0 and 1 are the two constraint layouts, 2 to 5 the bound views, 6 the
        // include's binding and 7 to 18 the views in VIEW_IDS.
        this(view, ViewDataBinding.mapBindings(null, view, 19, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private LanvoToStatusBinding(View view, Object[] bindings) {
        // The casts follow DetailIncludeBinding's constructor parameter order; slot 6 holds the
        // binding built from INCLUDED_LAYOUTS, not a view.
        super(null, view, (Switch) bindings[4], (TextView) bindings[3], (TextView) bindings[2],
                (LinearLayout) bindings[13], (TextView) bindings[7], (LanvoToProgressStatusItemBinding) bindings[6],
                (TextView) bindings[16], (LinearLayout) bindings[17], (ImageView) bindings[5]);
        // Views that have no bindings in this layout
        LinearLayout layout = (LinearLayout) bindings[11];
        TextView label = (TextView) bindings[12];
        TextView label2 = (TextView) bindings[14];
        TextView label3 = (TextView) bindings[15];
        ImageView icon = (ImageView) bindings[8];
        TextView label4 = (TextView) bindings[10];
        LinearLayout layout2 = (LinearLayout) bindings[9];
        TextView label5 = (TextView) bindings[18];
        this.switch1.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        ViewDataBinding progressLayout = this.includedView;
        if (progressLayout != null) {
            setContainedBinding(progressLayout);
        }
        this.imageView.setTag(null);
        // invalidateAll here also invalidates the include, so both bindings get a first full pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Swapping the mask under the lock keeps any change that arrives mid-pass for the next
        // pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LanvoToSettingViewModel lanvoToSettingViewModel = this.viewModel;
        LanvoToTransferProgressItem progressItem;
        int progressVisibility;
        int subtitleVisibility;
        int errorVisibility;
        boolean enabled;
        String subtitle;
        int closeVisibility;
        // Each low bit marks a changed LiveData field; 0x400 marks a full rebind.
        if ((0x57dL & dirty) != 0L) {
            // Masks pair a field's bit with 0x400 and 0x100. Bit 0x2 is in no mask, so a change
            // reported only by the include skips every read and write here and reaches just
            // executeBindingsOn at the end.
            if ((dirty & 0x501L) != 0L) {
                LiveData<Boolean> data = lanvoToSettingViewModel != null ? lanvoToSettingViewModel.getLanvoToEnabledLiveData() : null;
                updateLiveDataRegistration(0, data);
                enabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                enabled = false;
            }
            if ((dirty & 0x530L) != 0L) {
                // c2cState is fetched when either the uploading item or the error flag changed;
                // each is then re-read only if its own bit is set.
                LanvoToUploadViewModel c2cState = lanvoToSettingViewModel != null ? lanvoToSettingViewModel.getC2cState() : null;
                long itemDirty = dirty & 0x510L;
                if (itemDirty != 0L) {
                    LiveData<LanvoToTransferProgressItem> uploadingItem = c2cState != null ? c2cState.getUploadingItem() : null;
                    updateLiveDataRegistration(4, uploadingItem);
                    progressItem = uploadingItem != null ? uploadingItem.getValue() : null;
                    // Example: the uploading item becomes null, so onFieldChange(4) sets 0x10;
                    // 0x530 and 0x510 match, noItem is true and progressVisibility is 8, while
                    // 0x520 does not match and the error icon stays as it was.
                    boolean noItem = progressItem == null;
                    if (itemDirty != 0L) {
                        // Only the local copy gets this bit; dirtyFlags is not touched.
                        dirty |= noItem ? 16384L : 8192L;
                    }
                    progressVisibility = noItem ? 8 : 0;
                } else {
                    progressItem = null;
                    progressVisibility = 0;
                }
                long errorDirty = dirty & 0x520L;
                if (errorDirty != 0L) {
                    LiveData<Boolean> hasError = c2cState != null ? c2cState.getHasError() : null;
                    updateLiveDataRegistration(5, hasError);
                    boolean error = ViewDataBinding.safeUnbox(hasError != null ? hasError.getValue() : null);
                    if (errorDirty != 0L) {
                        dirty |= error ? 4096L : 2048L;
                    }
                    // Visible (0) while hasError is true; false or no value gives GONE (8).
                    errorVisibility = error ? 0 : 8;
                } else {
                    errorVisibility = 0;
                }
            } else {
                errorVisibility = 0;
                progressItem = null;
                progressVisibility = 0;
            }
            if ((0x54cL & dirty) != 0L) {
                // Device info is fetched once for subtitle text, enabled flag and close flag,
                // under mask 0x54c, which joins their bits 0x4, 0x8 and 0x40.
                UploadStateHolder deviceInfo = lanvoToSettingViewModel != null ? lanvoToSettingViewModel.getDeviceInfo() : null;
                if ((dirty & 0x504L) != 0L) {
                    LiveData<String> subtitleText = deviceInfo != null ? deviceInfo.getSubtitleText() : null;
                    updateLiveDataRegistration(2, subtitleText);
                    subtitle = subtitleText != null ? subtitleText.getValue() : null;
                } else {
                    subtitle = null;
                }
                long flagDirty = dirty & 0x508L;
                if (flagDirty != 0L) {
                    LiveData<Boolean> enabledFlag = deviceInfo != null ? deviceInfo.getEnabledFlag() : null;
                    updateLiveDataRegistration(3, enabledFlag);
                    boolean flag = ViewDataBinding.safeUnbox(enabledFlag != null ? enabledFlag.getValue() : null);
                    if (flagDirty != 0L) {
                        dirty |= flag ? 262144L : 131072L;
                    }
                    // The subtitle's visibility follows the enabled flag and its text follows
                    // subtitleText under a separate bit, so either can change without the other.
                    subtitleVisibility = flag ? 0 : 8;
                } else {
                    subtitleVisibility = 0;
                }
                long closeDirty = dirty & 0x540L;
                if (closeDirty != 0L) {
                    LiveData<Boolean> closeVisible = deviceInfo != null ? deviceInfo.getCloseVisible() : null;
                    updateLiveDataRegistration(6, closeVisible);
                    boolean visible = ViewDataBinding.safeUnbox(closeVisible != null ? closeVisible.getValue() : null);
                    if (closeDirty != 0L) {
                        dirty |= visible ? 65536L : 32768L;
                    }
                    closeVisibility = visible ? 0 : 8;
                } else {
                    closeVisibility = 0;
                }
            } else {
                closeVisibility = 0;
                subtitle = null;
                subtitleVisibility = 0;
            }
        } else {
            // These values are never written, since each write below is gated by a mask that lies
            // inside 0x57d.
            closeVisibility = 0;
            enabled = false;
            errorVisibility = 0;
            subtitle = null;
            progressItem = null;
            progressVisibility = 0;
            subtitleVisibility = 0;
        }
        if ((dirty & 0x501L) != 0L) {
            // safeUnbox has turned a missing enabled value into false, so the switch shows
            // unchecked.
            CompoundButtonBindingAdapter.setChecked(this.switch1, enabled);
        }
        if ((dirty & 0x540L) != 0L) {
            this.textView1.setVisibility(closeVisibility);
        }
        if ((dirty & 0x504L) != 0L) {
            TextViewBindingAdapter.setText(this.textView2, subtitle);
        }
        if ((dirty & 0x508L) != 0L) {
            this.textView2.setVisibility(subtitleVisibility);
        }
        if ((dirty & 0x510L) != 0L) {
            LanvoToProgressStatusItemBinding lanvoToProgressStatusBinding = (LanvoToProgressStatusItemBinding) this.includedView;
            // The item goes into the include's own flags under the include's own lock, not this
            // one.
            lanvoToProgressStatusBinding.setItem(progressItem);
            // The include's root becomes GONE when there is no uploading item, after the item,
            // possibly null, has been handed to it.
            this.includedView.getRoot().setVisibility(progressVisibility);
        }
        if ((dirty & 0x520L) != 0L) {
            this.imageView.setVisibility(errorVisibility);
        }
        // Runs the include's own pending bindings on every pass, including the setItem just made,
        // even when no bit of this binding was set.
        executeBindingsOn(this.includedView);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any bit set or the include reports pending work of its
            // own.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x400 is in every write mask, so one full pass redraws every bound view.
            this.dirtyFlags = 1024L;
        }
        // The include is invalidated before the rebind is requested, so the coming pass finds it
        // dirty as well.
        this.includedView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 shifted left by n; only fieldId 0, a whole-value change, counts, and
        // true asks for a rebind.
        switch (localFieldId) {
            case 0: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                        return true;
                    }
                }
                break;
            }
            case 1: {
                // Slot 1 holds the included binding rather than a LiveData, and its change sets
                // bit 0x2.
                LanvoToProgressStatusItemBinding includeView = (LanvoToProgressStatusItemBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                        return true;
                    }
                }
                break;
            }
            case 2: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                        return true;
                    }
                }
                break;
            }
            case 3: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                        return true;
                    }
                }
                break;
            }
            case 4: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                        return true;
                    }
                }
                break;
            }
            case 5: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                        return true;
                    }
                }
                break;
            }
            case 6: {
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                        return true;
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // This override is where the include receives its owner in this class.
        this.includedView.setLifecycleOwner(owner);
    }
}
