/*
 * Concrete binding for the distance-select layout, which has 24 id-mapped views. Its one
 * constructor lets ViewDataBinding take the root first, then has mapBindings fill 25 slots. It
 * casts each slot to its expected class, clears the root tag, stores this binding on the view and
 * requests a first pass. Nothing is bound to data: setVariable and onFieldChange both return
 * false, and a pass only zeroes dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;
import com.belvelia.norvabex.presentation.top.autocapture.CustomRangeSlider;

public final class MainPanelBindingImpl extends MainPanelBinding {
    /**
     * Ids map to slots 1 to 24, and slot 0 stays for the root. Adding a view needs a new slot here
     * and a larger array size below.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The initializer runs right after super() returns, before mapBindings; invalidateAll later
     * replaces this -1 with 2.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.distance_select_constraint_layout_1, 1);
        sViewsWithIds.put(R.id.autocapture_preview, 2);
        sViewsWithIds.put(R.id.distance_select_linear_layout_3, 3);
        sViewsWithIds.put(R.id.distance_select_text_view_4, 4);
        sViewsWithIds.put(R.id.distance_select_button_5, 5);
        sViewsWithIds.put(R.id.distance_select_text_view_6, 6);
        sViewsWithIds.put(R.id.distance_select_button_7, 7);
        sViewsWithIds.put(R.id.distance_select_linear_layout_8, 8);
        sViewsWithIds.put(R.id.distance_select_image_view_9, 9);
        sViewsWithIds.put(R.id.distance_select_text_view_10, 10);
        sViewsWithIds.put(R.id.distance_select_image_view_11, 11);
        sViewsWithIds.put(R.id.distance_select_text_view_12, 12);
        sViewsWithIds.put(R.id.distance_select_image_view_13, 13);
        sViewsWithIds.put(R.id.distance_select_text_view_14, 14);
        sViewsWithIds.put(R.id.distance_select_image_view_15, 15);
        sViewsWithIds.put(R.id.distance_select_linear_layout_16, 16);
        sViewsWithIds.put(R.id.distance_select_text_view_17, 17);
        sViewsWithIds.put(R.id.distance_select_custom_range_slider_18, 18);
        sViewsWithIds.put(R.id.distance_select_text_view_19, 19);
        sViewsWithIds.put(R.id.distance_select_text_view_20, 20);
        sViewsWithIds.put(R.id.distance_select_view_21, 21);
        sViewsWithIds.put(R.id.distance_select_text_view_22, 22);
        sViewsWithIds.put(R.id.distance_select_constraint_layout_23, 23);
        sViewsWithIds.put(R.id.distance_select_text_view_24, 24);
    }

    public MainPanelBindingImpl(View view) {
        // No binding component and 0 observed fields; the base class needs only the root view at
        // this point.
        super(null, view, 0);
        // 25 is the highest slot, 24, plus one. A table index of 25 or more would fall outside the
        // array.
        Object[] mapBindings = ViewDataBinding.mapBindings(null, view, 25, null, sViewsWithIds);
        TextView textView = (TextView) mapBindings[22];
        LinearLayout linearLayout = (LinearLayout) mapBindings[3];
        LinearLayout linearLayout2 = (LinearLayout) mapBindings[8];
        TextView textView2 = (TextView) mapBindings[12];
        // Slot 2 holds R.id.autocapture_preview. A view of another class there makes this cast
        // throw ClassCastException while the binding is built.
        CustomLiveImageView customLiveImageView = (CustomLiveImageView) mapBindings[2];
        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[23];
        TextView textView3 = (TextView) mapBindings[24];
        ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[1];
        ImageView imageView = (ImageView) mapBindings[13];
        ImageView imageView2 = (ImageView) mapBindings[15];
        Button button = (Button) mapBindings[7];
        TextView textView4 = (TextView) mapBindings[6];
        TextView textView5 = (TextView) mapBindings[14];
        TextView textView6 = (TextView) mapBindings[19];
        ImageView imageView3 = (ImageView) mapBindings[9];
        ImageView imageView4 = (ImageView) mapBindings[11];
        Button button2 = (Button) mapBindings[5];
        TextView textView7 = (TextView) mapBindings[4];
        TextView textView8 = (TextView) mapBindings[10];
        TextView textView9 = (TextView) mapBindings[17];
        LinearLayout linearLayout3 = (LinearLayout) mapBindings[16];
        View view2 = (View) mapBindings[21];
        // Slot 18 holds R.id.distance_select_custom_range_slider_18, which is expected to be a
        // CustomRangeSlider.
        CustomRangeSlider customRangeSlider = (CustomRangeSlider) mapBindings[18];
        TextView textView10 = (TextView) mapBindings[20];
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // The keyed tag lets DataBindingUtil.getBinding on the view return this object.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Resetting under the lock pairs with the set in invalidateAll, so hasPendingBindings
            // reports false after a pass until the next invalidation.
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
            // Any nonzero value counts, so the -1 and the 2 written in this class both read as
            // pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // requestRebind runs outside the synchronized block; the base class schedules the pass
        // that calls executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }
}
