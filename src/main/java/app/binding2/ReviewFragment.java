/*
 * Concrete binding for the free-plan detail layout with no bound values. Construction maps the
 * views, clears the layout's tag, tags the root and runs invalidateAll; each later executeBindings
 * just clears the flags. onFieldChange and setVariable always return false.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;

public final class ReviewFragment extends ItemReviewBinding  {

    public final static SparseIntArray indexByViewId = new SparseIntArray();

    static  {

        indexByViewId.put(R.id.free_plan_detail_view_1, 1);

        indexByViewId.put(R.id.free_plan_detail_view_2, 2);

        indexByViewId.put(R.id.free_plan_detail_view_3, 3);

        indexByViewId.put(R.id.free_plan_detail_view_4, 4);

        indexByViewId.put(R.id.free_plan_detail_view_5, 5);

    }

    public long dirtyFlags;

    @Override
    public final void invalidateAll() {

        synchronized(this) {

            // Bit 0 is the only flag this binding uses.
            dirtyFlags = 1L;

        }

        requestRebind();

    }

    @Override
    public final boolean onFieldChange(final int index, final Object object, final int flag) {

        return false;

    }

    @Override
    public final void executeBindings() {

        synchronized(this) {

            this.dirtyFlags = 0;

        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {

        synchronized(this) {

            if(dirtyFlags != 0) {
                return true;
            }

            return false;

        }

    }

    public ReviewFragment(View root) {

        // mapBindings fills a six-slot array: slot 0 holds the ConstraintLayout cast below, and
        // slots 1 to 5 are filled through indexByViewId.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 6, null, indexByViewId));

    }

    private ReviewFragment(View root, Object[] bindings) {

        super(null, root, 0);

        // -1 marks every bit pending while construction runs; invalidateAll at the end replaces it
        // with 1.
        this.dirtyFlags = -1;

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);

        invalidateAll();

    }

}
