/*
 * Keeps one row's views in step with seven LiveData fields of the view model's device-info holder,
 * using a bit mask of pending changes. onFieldChange sets one bit per changed field under the
 * object's lock, and invalidateAll sets the full-rebind bit and requests a rebind. executeBindings
 * takes and clears the mask, re-reads and re-registers only the fields whose masks match, then
 * writes only the views behind those masks. setVariable accepts nothing, so the view model is
 * assigned straight to the inherited viewModel field and is read on the next pass that finds a set
 * bit.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.solribex.LanvoToSettingViewModel;
import app.solribex.UploadStateHolder;

import com.belvelia.norvabex.R;

/**
 * Binds one item row to the device-info holder of a LanvoToSettingViewModel. It sets the title
 * text and color, three toggled images, and a count whose row hides when countVisible is false.
 */
public final class ItemBinding2 extends ItemBindingBase {

    /**
     * Slots for the two views that mapBindings finds by id: slot 7 and slot 8 of the nine-entry
     * array.
     */
    public static final SparseIntArray VIEW_IDS;

    /**
     * Pending-change mask, read and written only under this object's lock: bits 0x1 to 0x40 stand
     * for LiveData slots 0 to 6 and 0x100 for a full rebind. The constructor's invalidateAll
     * replaces the starting value with 0x100.
     */
    public long dirtyFlags = -1L;

    /**
     * Count text view from slot 6; the base class holds the other bound views.
     */
    public final TextView tvCount;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.frame_io_status_view_7, 7);
        sparseIntArray.put(R.id.frame_io_status_image_view_8, 8);
    }

    public ItemBinding2(View view) {
        // Nine slots: 0 is the root layout, 1 to 6 the tagged views, and 7 and 8 the views listed
        // in VIEW_IDS.
        this(view, ViewDataBinding.mapBindings(null, view, 9, null, VIEW_IDS));
    }

    private ItemBinding2(View view, Object[] bindings) {
        // Slots must follow the base constructor's parameter order, so slot 3 becomes imageView2
        // and slot 2 becomes imageView3; swapping them would send each drawable to the other
        // image.
        super(null, view, (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2],
                (ImageView) bindings[8], (LinearLayout) bindings[5], (TextView) bindings[4]);
        View view2 = (View) bindings[7];
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        this.imageView3.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        this.tvCount = (TextView) bindings[6];
        this.tvCount.setTag(null);
        this.linearLayout.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding, then invalidateAll marks a full rebind and
        // schedules the first executeBindings pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Taking and zeroing the mask under the lock means a field change that lands during this
        // pass sets a fresh bit for another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LanvoToSettingViewModel lanvoToSettingViewModel = this.viewModel;
        Drawable drawable = null;
        int titleColor;
        Drawable drawable1;
        String countText;
        String title;
        Drawable drawable2;
        int layoutVisibility;
        // Each low bit marks a changed LiveData field; 0x100 marks a full rebind.
        if ((0x1ffL & dirty) != 0L) {
            // Read once for all seven fields. A null view model or holder registers null in every
            // slot.
            // Images 1-3 follow cancelButtonVisible, progressVisible and clearVisible, the count row
            // hintVisible and the count remainingUploads: the holder's LiveData no other view reads.
            UploadStateHolder deviceInfo = lanvoToSettingViewModel != null ? lanvoToSettingViewModel.getDeviceInfo() : null;
            // Each mask is one field's own bit plus 0x80 and 0x100. Example: after
            // onFieldChange(3) the mask is 0x8, so 0x1ff matches, but among the field masks only
            // 0x188 matches, and only imageView3 is read and redrawn.
            if ((dirty & 0x181L) != 0L) {
                LiveData<Integer> titleColorData = deviceInfo != null ? deviceInfo.getTitleColor() : null;
                updateLiveDataRegistration(0, titleColorData);
                Integer colorValue = titleColorData != null ? titleColorData.getValue() : null;
                // A missing holder or unset value gives color 0, which setTextColor takes as fully
                // transparent.
                titleColor = colorValue != null ? colorValue : 0;
            } else {
                titleColor = 0;
            }
            long imageDirty = dirty & 0x182L;
            if (imageDirty != 0L) {
                LiveData<Boolean> imageToggled = deviceInfo != null ? deviceInfo.getCancelButtonVisible() : null;
                updateLiveDataRegistration(1, imageToggled);
                boolean toggled = ViewDataBinding.safeUnbox(imageToggled != null ? imageToggled.getValue() : null);
                if (imageDirty != 0L) {
                    // The bit records which branch was taken, but it goes only into the local
                    // copy, never back into dirtyFlags.
                    dirty |= toggled ? 65536L : 32768L;
                }
                Context context;
                int drawableId;
                if (toggled) {
                    context = this.imageView.getContext();
                    drawableId = R.drawable.ic_item_checked;
                } else {
                    context = this.imageView.getContext();
                    drawableId = R.drawable.ic_item_unchecked;
                }
                // The drawable is resolved through the view's own context, so it follows that
                // view's theme.
                drawable1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                drawable1 = null;
            }
            if ((dirty & 0x184L) != 0L) {
                LiveData<String> titleText = deviceInfo != null ? deviceInfo.getTitleText() : null;
                updateLiveDataRegistration(2, titleText);
                title = titleText != null ? titleText.getValue() : null;
            } else {
                title = null;
            }
            long image3Dirty = dirty & 0x188L;
            if (image3Dirty != 0L) {
                LiveData<Boolean> image3Toggled = deviceInfo != null ? deviceInfo.getClearVisible() : null;
                updateLiveDataRegistration(3, image3Toggled);
                boolean toggled = ViewDataBinding.safeUnbox(image3Toggled != null ? image3Toggled.getValue() : null);
                if (image3Dirty != 0L) {
                    dirty |= toggled ? 4096L : 2048L;
                }
                drawable2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView3.getContext(),
                        toggled ? R.drawable.bg_item_toggled : R.drawable.bg_item_normal);
            } else {
                drawable2 = null;
            }
            long layoutDirty = dirty & 0x190L;
            if (layoutDirty != 0L) {
                LiveData<Boolean> countVisible = deviceInfo != null ? deviceInfo.getHintVisible() : null;
                updateLiveDataRegistration(4, countVisible);
                boolean visible = ViewDataBinding.safeUnbox(countVisible != null ? countVisible.getValue() : null);
                if (layoutDirty != 0L) {
                    dirty |= visible ? 1024L : 512L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so a false or missing hintVisible
                // collapses the count row.
                layoutVisibility = visible ? 0 : 8;
            } else {
                // These else defaults never reach a view, because every write below is gated by
                // the same mask that chose the else.
                layoutVisibility = 0;
            }
            if ((dirty & 0x1a0L) != 0L) {
                LiveData<Integer> itemCount = deviceInfo != null ? deviceInfo.getRemainingUploads() : null;
                updateLiveDataRegistration(5, itemCount);
                Integer count = itemCount != null ? itemCount.getValue() : null;
                // The count, null when no value is set, is passed as the only format argument of
                // the string resource.
                countText = this.tvCount.getResources().getString(R.string.item_binding2_count_text_052, count);
            } else {
                countText = null;
            }
            long image2Dirty = dirty & 0x1c0L;
            if (image2Dirty != 0L) {
                LiveData<Boolean> image2Toggled = deviceInfo != null ? deviceInfo.getProgressVisible() : null;
                updateLiveDataRegistration(6, image2Toggled);
                boolean toggled = ViewDataBinding.safeUnbox(image2Toggled != null ? image2Toggled.getValue() : null);
                if (image2Dirty != 0L) {
                    dirty |= toggled ? 16384L : 8192L;
                }
                Context context;
                int drawableId;
                if (toggled) {
                    context = this.imageView2.getContext();
                    drawableId = R.drawable.ic_item_toggle_on;
                } else {
                    context = this.imageView2.getContext();
                    drawableId = R.drawable.ic_item_toggle_off;
                }
                // With no else here, drawable keeps the null it was declared with whenever mask
                // 0x1c0 does not match.
                drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            }
        } else {
            // With no bit of 0x1ff set, no write mask below matches either, so none of these
            // values is written to a view.
            drawable = null;
            drawable1 = null;
            drawable2 = null;
            countText = null;
            title = null;
            titleColor = 0;
            layoutVisibility = 0;
        }
        // Writes use the same masks as the reads, so a view changes only in a pass where its field
        // or a full rebind was flagged.
        if ((dirty & 0x182L) != 0L) {
            this.imageView.setImageDrawable(drawable1);
        }
        if ((dirty & 0x1c0L) != 0L) {
            this.imageView2.setImageDrawable(drawable);
        }
        if ((dirty & 0x188L) != 0L) {
            this.imageView3.setImageDrawable(drawable2);
        }
        if ((dirty & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCount, countText);
        }
        if ((dirty & 0x190L) != 0L) {
            this.linearLayout.setVisibility(layoutVisibility);
        }
        if ((dirty & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        // Text and color have separate bits, so a color change alone leaves the title text
        // untouched.
        if ((dirty & 0x181L) != 0L) {
            this.tvTitle.setTextColor(titleColor);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call returns false and changes nothing.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit from invalidateAll, counts as pending.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x100 is in every mask and a full
            // pass covers any field bits it overwrites.
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and fieldId 0 means the
        // whole value changed. Returning true asks for a rebind; any other slot or field id
        // returns false and sets nothing.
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
                LiveData liveData = (LiveData) object;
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
                // Slot 5 is cast to MediatorLiveData, so whatever getRemainingUploads returns must
                // be one, or this cast throws ClassCastException when it reports a change.
                MediatorLiveData mediatorLiveData = (MediatorLiveData) object;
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
}
