/*
 * Concrete binding for the color-temperature layout. The public constructor maps eleven slots
 * first and passes them to a private one. That constructor hands the SeekBar in slot 10 and the
 * TextView in slot 4 to the base class fields and casts the other mapped views. It then clears the
 * root tag, stores this binding on the view and requests a first pass that only zeroes dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public final class SliderPanelBindingImpl extends SliderPanelBinding {
    /**
     * The label field gets the view with R.id.min_value (slot 4), and seekBar gets the one with
     * R.id.seek_bar (slot 10).
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Runs once the super constructor returns, so it is -1 while the casts below run;
     * invalidateAll then writes 2.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.autocapture_preview, 1);
        sViewsWithIds.put(R.id.color_temperature_linear_layout_2, 2);
        sViewsWithIds.put(R.id.color_temperature_image_view_3, 3);
        sViewsWithIds.put(R.id.min_value, 4);
        sViewsWithIds.put(R.id.color_temperature_image_view_5, 5);
        sViewsWithIds.put(R.id.color_temperature_linear_layout_6, 6);
        sViewsWithIds.put(R.id.color_temperature_linear_layout_7, 7);
        sViewsWithIds.put(R.id.color_temperature_text_view_8, 8);
        sViewsWithIds.put(R.id.color_temperature_text_view_9, 9);
        sViewsWithIds.put(R.id.seek_bar, 10);
    }

    public SliderPanelBindingImpl(View view) {
        // Size 11 is the highest slot, 10, plus one; slot 0 holds the root.
        this(view, ViewDataBinding.mapBindings(null, view, 11, null, sViewsWithIds));
    }

    // the mapped views are needed before the super constructor runs
    private SliderPanelBindingImpl(View view, Object[] mapBindings) {
        super(null, view, (SeekBar) mapBindings[10], (TextView) mapBindings[4]);
        ImageView imageView = (ImageView) mapBindings[3];
        ImageView imageView2 = (ImageView) mapBindings[5];
        ImageView imageView3 = (ImageView) mapBindings[1];
        TextView textView = (TextView) mapBindings[9];
        TextView textView2 = (TextView) mapBindings[8];
        LinearLayout linearLayout = (LinearLayout) mapBindings[6];
        LinearLayout linearLayout3 = (LinearLayout) mapBindings[7];
        LinearLayout linearLayout2 = (LinearLayout) mapBindings[2];
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // Stores this binding under the view's dataBinding key, so DataBindingUtil.getBinding on
        // it returns this object.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }
}
