/*
 * Connects one transfer item to four views. setItem stores the item and sets the item bit.
 * executeBindings then re-registers observers on the item's four LiveData values and redraws only
 * the views whose bits are set. Changes from those LiveData arrive through onFieldChange, which
 * sets the progress or status bit and returns true so the base class schedules another pass. Every
 * read and write of dirtyFlags holds the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.solribex.LanvoToTransferProgressItem;

import com.belvelia.norvabex.R;

/**
 * Binds one LanvoTo transfer row (a LanvoToTransferProgressItem): the file name, its progress and
 * status text, and the cancel button. Both progress layouts use it: the row included in the
 * LanvoTo status screen (frame_io_progress_status_layout) and the transfer list's rows
 * (frame_io_progress_status_list_item).
 */
public class LanvoToProgressStatusItemBinding extends ViewDataBinding {
    /**
     * Maps each bound view's id to its slot in the array that mapBindings fills; the private
     * constructor then casts slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;

    public final TextView fileNameView;
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final ImageView actionButton;

    public LanvoToTransferProgressItem item;

    /** 0x1 progress, 0x2 status text (the status, failed mark or error text changed), 0x200 the item. */
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_title, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.status_text, 3);
        sViewsWithIds.put(R.id.action_button, 4);
    }

    public LanvoToProgressStatusItemBinding(View view) {
        // Five slots: the four mapped views in 1 to 4 and slot 0 left for the root.
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private LanvoToProgressStatusItemBinding(View view, Object[] bindings) {
        // Four local fields, one for each of the LiveData registrations 0 to 3 made in
        // executeBindings.
        super(null, view, 4);
        fileNameView = (TextView) bindings[1];
        progressBar = (ProgressBar) bindings[2];
        statusView = (TextView) bindings[3];
        actionButton = (ImageView) bindings[4];
        setRootTag(view);
        // Starts with every bit set, so the first pass fills all views even before an item is set.
        // With no item the title and status are cleared and the bar shows 0.
        invalidateAll();
    }

    public static LanvoToProgressStatusItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LanvoToProgressStatusItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.frame_io_progress_status_list_item, root, attachToRoot, null);
    }

    public void setItem(LanvoToTransferProgressItem item) {
        this.item = item;
        synchronized (this) {
            // Only the item bit is set, yet the 0x201 and 0x202 masks both include it, so progress
            // and status are redrawn along with the title.
            this.dirtyFlags |= 0x200L;
        }
        // 2 is the same variable id that setVariable accepts.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is left to other bindings by returning false.
        if (variableId == 2) {
            setItem((LanvoToTransferProgressItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the LiveData value itself, field id 0, marks anything dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Registration 0 is the progress. Registrations 1, 2 and 3 (status text, failed, error
            // text) all feed the one status bit, since the status view may read any of them.
            this.dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x203 combines the item bit 0x200 with the progress bit 0x1 and the status bit 0x2.
            this.dirtyFlags = 0x203L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // Clearing under the lock means a change landing during this pass sets fresh bits for
            // the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        LanvoToTransferProgressItem progressItem = this.item;
        LiveData<Double> percent = progressItem != null ? progressItem.getProgressPercentLive() : null;
        LiveData<String> statusText = progressItem != null ? progressItem.getStatusTextLive() : null;
        LiveData<Boolean> failed = progressItem != null ? progressItem.getFailedLive() : null;
        LiveData<String> errorText = progressItem != null ? progressItem.getErrorTextLive() : null;
        // Registration runs on every pass, so a new item moves the observers to its own LiveData;
        // a null item passes null for all four.
        updateLiveDataRegistration(0, percent);
        updateLiveDataRegistration(1, statusText);
        updateLiveDataRegistration(2, failed);
        updateLiveDataRegistration(3, errorText);
        if ((dirty & 0x200L) != 0L) {
            TextViewBindingAdapter.setText(fileNameView, progressItem != null ? progressItem.getFileName() : null);
        }
        if ((dirty & 0x201L) != 0L) {
            Double value = percent != null ? percent.getValue() : null;
            // The percent is truncated: 42.9 shows as 42, and a missing value or missing LiveData
            // shows 0.
            progressBar.setProgress(value != null ? value.intValue() : 0);
        }
        if ((dirty & 0x202L) != 0L) {
            // a failed row reads its error text instead
            LiveData<String> text = failed != null && Boolean.TRUE.equals(failed.getValue()) ? errorText : statusText;
            TextViewBindingAdapter.setText(statusView, text != null ? text.getValue() : null);
        }
    }
}
