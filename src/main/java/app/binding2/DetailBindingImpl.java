/*
 * Concrete binding for a button-panel layout that reflects a connection held by the setting view
 * model. A busy flag toggles the visibility of two layouts, a result string fills messageText and
 * a countdown number fills titleText. The three LiveData are found through the view model's camera
 * info and registered in slots 0 to 2. Their changes set bits 1, 2 and 4, invalidateAll sets 16,
 * and executeBindings copies and clears the flags under the lock, then recomputes and applies only
 * the parts whose masks match.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.solribex.LanvoToConnection;
import app.solribex.LanvoToSettingViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.belvelia.norvabex.R;

public final class DetailBindingImpl extends ButtonPanelBinding {
    public long dirtyFlags;
    public static final SparseIntArray sparseIndices;

    public DetailBindingImpl(View root) {
        // Maps the view tree into 12 slots, with slot 0 the root ConstraintLayout.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 12, null, sparseIndices));
    }

    // Receives the views of the layout, mapped once by the public constructor.
    private DetailBindingImpl(View root, Object[] ids) {
        // Slots 1, 4, 7, 3, 8 and 2 go to the base class in that order; slots 5, 6 and 9 to 11 are
        // only read into locals here.
        super(null, root, (ConstraintLayout) ids[1], (TextView) ids[4], (Button) ids[7], (TextView) ids[3], (Button) ids[8], (ConstraintLayout) ids[2]);
        dirtyFlags = -1L;
        final LinearLayout detailLayout = (LinearLayout) ids[9];
        final TextView hostText = (TextView) ids[10];
        final ImageView errorImage = (ImageView) ids[5];
        final TextView headerText = (TextView) ids[6];
        final LinearLayout editView = (LinearLayout) ids[11];
        this.rootLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        ((ConstraintLayout) ids[0]).setTag((Object)null);
        this.messageText.setTag((Object)null);
        this.footerLayout.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsCopy;
        synchronized(this) {
            dirtyFlagsCopy = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LanvoToSettingViewModel settingViewModel = this.panelViewModel;
        boolean messageNull = false;
        boolean countdownNull = false;
        int idleVisibility = 0;
        int busyVisibility = 0;
        String message = null;
        String countdown = null;
        // 31 covers bits 0 to 4. The connection is looked up once and may be null, which leaves
        // every LiveData null.
        if ((dirtyFlagsCopy & 31L) != 0L) {
            LanvoToConnection connection = settingViewModel != null ? settingViewModel.getCameraInfo() : null;
            // 25 is 16 + 8 + 1, so busy is re-read on a busy change or on a full invalidation.
            long busyFlags = dirtyFlagsCopy & 25L;
            if (busyFlags != 0L) {
                LiveData busy = null;
                if (connection != null) { busy = connection.isBusy(); }
                this.updateLiveDataRegistration(0, busy);
                // A missing connection or a null value counts as not busy.
                boolean unbox = androidx.databinding.ViewDataBinding.safeUnbox(busy != null ? (Boolean)busy.getValue() : null);
                if (busyFlags != 0L) {
                    // These bits go only into the local copy, never into dirtyFlags.
                    dirtyFlagsCopy |= unbox ? 320L : 160L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE. While busy, rootLayout hides and
                // footerLayout shows; otherwise the reverse.
                idleVisibility = unbox ? 8 : 0;
                busyVisibility = unbox ? 0 : 8;
            }

            // 26 is 16 + 8 + 2, which picks up result changes.
            long resultFlags = dirtyFlagsCopy & 26L;
            if (resultFlags != 0L) {
                LiveData results = null;
                if (connection != null) { results = connection.getResults(); }
                this.updateLiveDataRegistration(1, results);
                if (results != null) { message = (String)results.getValue(); }
                // A null connection, LiveData or value each gives a null message, which is shown
                // below as an empty string.
                messageNull = message == null;
                if (resultFlags != 0L) {
                    dirtyFlagsCopy |= messageNull ? 1024L : 512L;
                }
            }

            long countdownFlags = dirtyFlagsCopy & 28L;
            if (countdownFlags != 0L) {
                LiveData countdownData = null;
                if (connection != null) { countdownData = connection.getCountdown(); }
                this.updateLiveDataRegistration(2, countdownData);
                Integer countdownValue = null;
                if (countdownData != null) { countdownValue = (Integer)countdownData.getValue(); }
                // A null Integer becomes 0, so with no connection the text is built from "0".
                // String.valueOf never returns null here, so countdownNull stays false.
                countdown = String.valueOf(countdownValue == null ? 0 : countdownValue.intValue());
                countdownNull = countdown == null;
                if (countdownFlags != 0L) {
                    dirtyFlagsCopy |= countdownNull ? 4096L : 2048L;
                }
            }
        }

        long messageFlags = dirtyFlagsCopy & 26L;
        // Built only when mask 26 matched; otherwise it stays null and messageText is left alone.
        String messageString = messageFlags != 0L ? String.valueOf(messageNull ? "" : message) : null;

        long countdownTextFlags = dirtyFlagsCopy & 28L;
        String countdownString = null;
        if (countdownTextFlags != 0L) {
            // The count string and "s" are passed together to that helper to form the text of
            // titleText.
            countdownString = kotlinx.coroutines.a_2.c(countdownNull ? "" : countdown, "s");
        }

        // The visibility ints are set only inside the busy branch, whose mask 25 lies within 31,
        // so they have been computed whenever this runs.
        if ((dirtyFlagsCopy & 25L) != 0L) {
            rootLayout.setVisibility(idleVisibility);
            footerLayout.setVisibility(busyVisibility);
        }

        if (countdownTextFlags != 0L) {
            TextViewBindingAdapter.setText(titleText, countdownString);
        }
        if (messageFlags != 0L) {
            TextViewBindingAdapter.setText(messageText, messageString);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No layout variable is accepted here; panelViewModel is assigned directly.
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
            // 16 lies in masks 25, 26 and 28, so the next pass re-reads all three values.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is busy, slot 1 results and slot 2 countdown, setting bits 1, 2 and 4; only
        // fieldId 0 is taken.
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

            default:
                return false;
        }
    }

    static {
        sparseIndices = new SparseIntArray();
        // Slot numbers come from the put values, not from the digits in the id names: the id
        // ending in 8 fills slot 5, which the constructor reads as the ImageView.
        sparseIndices.put(R.id.frame_io_setting_icon_8, 5);
        sparseIndices.put(R.id.frame_io_pairing_header_text_6, 6);
        sparseIndices.put(R.id.frame_io_pairing_button_7, 7);
        sparseIndices.put(R.id.frame_io_pairing_button_8, 8);
        sparseIndices.put(R.id.frame_io_pairing_detail_layout_9, 9);
        sparseIndices.put(R.id.frame_io_pairing_host_text_10, 10);
        sparseIndices.put(R.id.frame_io_pairing_edit_view_11, 11);
    }
}
