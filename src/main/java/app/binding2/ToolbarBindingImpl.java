/*
 * Concrete binding for the fragment_lv layout, with 26 id-mapped views. The public View
 * constructor maps 27 slots and passes them to a private constructor, which lets the public
 * three-argument constructor set the root field from slot 0. It then casts every mapped slot to
 * its expected class, clears the root's plain tag, stores this binding on the view and requests a
 * first pass. No variables or observed fields exist, so a pass only zeroes dirtyFlags.
 */
package app.binding2;

import android.widget.Button;
import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class ToolbarBindingImpl extends ToolbarBinding {
    /**
     * Slots belong to each class. R.id.autocapture_preview sits in slot 8 here but in slot 2 in
     * MainPanelBindingImpl, and R.id.distance_select_constraint_layout_1 sits in slot 7 here but
     * in slot 1 there.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only hasPendingBindings reads it; the constructor sets it to -1, invalidateAll to 2 and
     * executeBindings to 0.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ac_linear_layout_1, 1);
        sViewsWithIds.put(R.id.ac_image_view_2, 2);
        sViewsWithIds.put(R.id.ac_text_view_3, 3);
        sViewsWithIds.put(R.id.ac_text_view_4, 4);
        sViewsWithIds.put(R.id.ac_text_view_5, 5);
        sViewsWithIds.put(R.id.ac_image_view_6, 6);
        sViewsWithIds.put(R.id.distance_select_constraint_layout_1, 7);
        sViewsWithIds.put(R.id.autocapture_preview, 8);
        sViewsWithIds.put(R.id.lv_view_9, 9);
        sViewsWithIds.put(R.id.lv_view_10, 10);
        sViewsWithIds.put(R.id.lv_view_11, 11);
        sViewsWithIds.put(R.id.lv_view_12, 12);
        sViewsWithIds.put(R.id.lv_view_13, 13);
        sViewsWithIds.put(R.id.lv_view_14, 14);
        sViewsWithIds.put(R.id.lv_view_15, 15);
        sViewsWithIds.put(R.id.lv_view_16, 16);
        sViewsWithIds.put(R.id.lv_view_17, 17);
        sViewsWithIds.put(R.id.lv_view_18, 18);
        sViewsWithIds.put(R.id.lv_view_19, 19);
        sViewsWithIds.put(R.id.lv_view_20, 20);
        sViewsWithIds.put(R.id.lv_view_21, 21);
        sViewsWithIds.put(R.id.lv_view_22, 22);
        sViewsWithIds.put(R.id.lv_view_23, 23);
        sViewsWithIds.put(R.id.lv_view_24, 24);
        sViewsWithIds.put(R.id.lv_view_25, 25);
        sViewsWithIds.put(R.id.lv_view_26, 26);
    }

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout root2) {
        super(bindingComponent, root, root2);
    }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public ToolbarBindingImpl(View root) {
        // 27 is the highest slot, 26, plus one; slot 0 is the root.
        this(root, mapBindings(null, root, 27, null, ToolbarBindingImpl.sViewsWithIds));
    }

    private ToolbarBindingImpl(View root, Object[] bindings) {
        // The ConstraintLayout cast on slot 0 sets the root field before this.root is used below.
        this(null, root, (ConstraintLayout) bindings[0]);
        RelativeLayout firstRelativeLayout = (RelativeLayout) bindings[19];
        ImageView firstImage = (ImageView) bindings[6];
        Button firstButton = (Button) bindings[25];
        Button secondButton = (Button) bindings[17];
        ImageView secondImage = (ImageView) bindings[2];
        // Slot 8 must hold a CustomLiveImageView and slot 13 a Spinner; another class at either
        // throws ClassCastException during construction.
        CustomLiveImageView liveImageView = (CustomLiveImageView) bindings[8];
        ImageView thirdImage = (ImageView) bindings[21];
        ImageView fourthImage = (ImageView) bindings[20];
        TextView firstText = (TextView) bindings[18];
        TextView secondText = (TextView) bindings[23];
        TextView thirdText = (TextView) bindings[15];
        TextView fourthText = (TextView) bindings[11];
        TextView fifthText = (TextView) bindings[24];
        TextView sixthText = (TextView) bindings[16];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[7];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        TextView seventhText = (TextView) bindings[4];
        TextView eighthText = (TextView) bindings[3];
        TextView ninthText = (TextView) bindings[5];
        ImageView fifthImage = (ImageView) bindings[26];
        LinearLayout firstLinearLayout = (LinearLayout) bindings[12];
        Spinner spinner = (Spinner) bindings[13];
        LinearLayout secondLinearLayout = (LinearLayout) bindings[1];
        RelativeLayout secondRelativeLayout = (RelativeLayout) bindings[22];
        LinearLayout thirdLinearLayout = (LinearLayout) bindings[9];
        RelativeLayout thirdRelativeLayout = (RelativeLayout) bindings[10];
        RelativeLayout fourthRelativeLayout = (RelativeLayout) bindings[14];
        this.dirtyFlags = -1L;
        // Clears the plain tag of the root ConstraintLayout taken from slot 0.
        this.root.setTag(null);
        // Unlike the other cases, the binding is stored on view under a keyed
        // tag instead of through setRootTag. Android keeps keyed tags apart
        // from the plain tag that getTag returns, so the tag check at the top
        // of getDataBinder() does not see this value.
        root.setTag(R.id.dataBinding, this);
        // Writes 2 over the -1 above and asks the base class to schedule the first pass.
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
        // Every variable id is refused with false, because the class stores no variable.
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
        // A change reported by an observed object gets false, so it requests no rebind.
        return false;
    }
}
