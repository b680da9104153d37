/*
 * Binds the filtering gallery layout. viewIndexes assigns ids to slots 2 to 14, and mapBindings
 * fills 15 slots from the root. The private constructor hands slot 1 to CoordinatorBinding as its
 * coordinatorLayout and binds the included view in slot 2 when it exists. It then clears tags and
 * forces a first rebind. pendingFlags is the shared state: invalidateAll sets it to 2,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero, all under
 * the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.top.gallery.FilteringSwitch;

public final class FilterGalleryBinding extends CoordinatorBinding {

    /**
     * Slot 1 has no entry here, so the CoordinatorLayout given to the superclass comes from
     * mapBindings' binding-tag lookup rather than from an id.
     * custom_input_setting_list_recycler_view_1 gets slot 3 in this table, while other bindings
     * give the same id other slots, so each table only fits its own layout.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * 2 means a rebind is pending and 0 means clean; the constructor's -1 is overwritten by
     * invalidateAll.
     */
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.frame_io_gallery_view_2, 2);
        viewIndexes.put(R.id.custom_input_setting_list_recycler_view_1, 3);
        viewIndexes.put(R.id.frame_io_gallery_view_4, 4);
        viewIndexes.put(R.id.frame_io_gallery_text_view_5, 5);
        viewIndexes.put(R.id.pager_view_4, 6);
        viewIndexes.put(R.id.frame_io_page_constraint_layout_4, 7);
        viewIndexes.put(R.id.frame_io_page_image_view_5, 8);
        viewIndexes.put(R.id.frame_io_page_text_view_6, 9);
        viewIndexes.put(R.id.frame_io_gallery_constraint_layout_10, 10);
        viewIndexes.put(R.id.frame_io_gallery_button_11, 11);
        viewIndexes.put(R.id.frame_io_gallery_text_view_12, 12);
        viewIndexes.put(R.id.frame_io_gallery_image_view_13, 13);
        viewIndexes.put(R.id.frame_io_gallery_filtering_switch_14, 14);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // The answer depends only on pendingFlags; the included view bound in the constructor is
        // not consulted.
        synchronized (this) {
            long j = this.pendingFlags;
            if (j != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2;
        }
        // requestRebind runs after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so a change is never handled.
        return false;
    }

    /**
     * Asks for 15 slots: the root at 0, the tagged coordinator at 1, and ids at 2 to 14.
     */
    public FilterGalleryBinding(View view) {
        // Views are mapped before the superclass constructor runs.
        this(view, ViewDataBinding.mapBindings(null, view, 15, null, viewIndexes));
    }

    private FilterGalleryBinding(View view, Object[] views) {
        // CoordinatorBinding stores this cast view. If slot 1 were empty it would store null, and
        // the tag-clearing line below would then throw NullPointerException.
        super(null, view, (CoordinatorLayout) views[1]);
        // Binds the included layout when it is present.
        Object included = views[2];
        if (included != null) {
            ScrollListBinding.bind((View) included);
        }
        Button button11 = (Button) views[11];
        // Slot 4 is cast only to View, so any widget type is accepted there.
        View view4 = (View) views[4];
        ImageView imageView8 = (ImageView) views[8];
        TextView textView9 = (TextView) views[9];
        ImageView imageView13 = (ImageView) views[13];
        RecyclerView recyclerView3 = (RecyclerView) views[3];
        FilteringSwitch filteringSwitch14 = (FilteringSwitch) views[14];
        TextView textView12 = (TextView) views[12];
        // Slot 6 comes from pager_view_4 and must hold a ConstraintLayout.
        ConstraintLayout constraintLayout6 = (ConstraintLayout) views[6];
        ConstraintLayout constraintLayout10 = (ConstraintLayout) views[10];
        ConstraintLayout constraintLayout7 = (ConstraintLayout) views[7];
        TextView textView5 = (TextView) views[5];
        this.pendingFlags = -1;
        // Both the coordinator and slot 0 have their tags cleared before setRootTag(view).
        this.coordinatorLayout.setTag((Object) null);
        ((ConstraintLayout) views[0]).setTag((Object) null);
        // Stores this binding on the root so DataBindingUtil can find it from that view.
        setRootTag(view);
        // Leaves pendingFlags at 2 and schedules the first rebind.
        invalidateAll();
    }
}
