package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;
import com.belvelia.norvabex.presentation.top.autocapture.CustomRangeSlider;

/**
 * Binding for a panel with 24 mapped views below its root. It tracks no observable fields, so n()
 * never reports a change.
 */
public final class MainPanelBindingImpl extends MainPanelBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so e() is true from creation. The g() call in the constructor then sets 2.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids map to slots 1 to 24 with no gaps. Slot 0 is kept for the root ConstraintLayout.
        sparseIntArray.put(2131296847, 1);
        sViewsWithIds.put(2131296763, 2);
        sViewsWithIds.put(2131296596, 3);
        sViewsWithIds.put(2131296912, 4);
        sViewsWithIds.put(2131296910, 5);
        sViewsWithIds.put(2131296895, 6);
        sViewsWithIds.put(2131296893, 7);
        sViewsWithIds.put(2131296599, 8);
        sViewsWithIds.put(2131296908, 9);
        sViewsWithIds.put(2131296913, 10);
        sViewsWithIds.put(2131296909, 11);
        sViewsWithIds.put(2131296726, 12);
        sViewsWithIds.put(2131296891, 13);
        sViewsWithIds.put(2131296896, 14);
        sViewsWithIds.put(2131296892, 15);
        sViewsWithIds.put(2131297153, 16);
        sViewsWithIds.put(2131296914, 17);
        sViewsWithIds.put(2131297152, 18);
        sViewsWithIds.put(2131296897, 19);
        sViewsWithIds.put(2131297503, 20);
        sViewsWithIds.put(2131297154, 21);
        sViewsWithIds.put(2131296482, 22);
        sViewsWithIds.put(2131296818, 23);
        sViewsWithIds.put(2131296819, 24);
    }

    public MainPanelBindingImpl(View view) {
        // The super constructor takes no mapped views, so it runs before the mapping step.
        super(null, view, 0);
        // The array has 25 slots: 24 ids plus the root at 0. An added id needs a larger count
        // here, or its view has no slot.
        Object[] mapBindings = ViewDataBinding.mapBindings(null, view, 25, null, sViewsWithIds);
        // Each cast must match the view type at that slot in the layout, or construction throws
        // ClassCastException.
        TextView textView = (TextView) mapBindings[22];
        LinearLayout linearLayout = (LinearLayout) mapBindings[3];
        LinearLayout linearLayout2 = (LinearLayout) mapBindings[8];
        TextView textView2 = (TextView) mapBindings[12];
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
        CustomRangeSlider customRangeSlider = (CustomRangeSlider) mapBindings[18];
        TextView textView10 = (TextView) mapBindings[20];
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        // Called last, so the dirty flags are set only after every view above has been cast.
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
