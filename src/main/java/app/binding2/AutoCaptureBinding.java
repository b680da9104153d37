/*
 * Binds the auto-capture screen's view tree. A static table gives each view id a slot number,
 * mapBindings fills a 60-slot array from the root view, and the private constructor casts each
 * slot to its widget type. It then tags the root and forces a first rebind. The binding declares
 * no variables, so setVariable and onFieldChange refuse everything and executeBindings only clears
 * pendingFlags. pendingFlags is the one piece of state shared by invalidateAll, executeBindings
 * and hasPendingBindings, and each reads or writes it under the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.top.autocapture.CustomAutoCaptureAreaView;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;

public final class AutoCaptureBinding extends SettingsBinding {

    /**
     * Maps each layout view id to its slot in the array returned by mapBindings. Slots run from 1
     * to 59 with no gaps, and slot 0 is left for the root view. An id that is absent from the
     * inflated layout leaves its slot null.
     */
    public static final SparseIntArray viewIndexes;

    /**
     * A nonzero value means a rebind is pending: invalidateAll sets 2 and executeBindings sets 0.
     * The constructor writes -1, but invalidateAll replaces it before the constructor returns, so
     * a new binding starts at 2.
     */
    public long pendingFlags;

    static {
        // Built once when the class loads, and every instance reads the same table.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        // The slot numbers are the array indexes the private constructor reads. Adding a view
        // means adding an entry here, raising the count of 60 passed to mapBindings, and casting
        // the new slot in the constructor.
        sparseIntArray.put(R.id.ac_linear_layout_1, 1);
        viewIndexes.put(R.id.ac_image_view_2, 2);
        viewIndexes.put(R.id.ac_text_view_3, 3);
        viewIndexes.put(R.id.ac_text_view_4, 4);
        viewIndexes.put(R.id.ac_text_view_5, 5);
        viewIndexes.put(R.id.ac_image_view_6, 6);
        viewIndexes.put(R.id.distance_select_constraint_layout_1, 7);
        viewIndexes.put(R.id.autocapture_preview, 8);
        viewIndexes.put(R.id.ac_capture_area_view9_9, 9);
        viewIndexes.put(R.id.ac_text_view_10, 10);
        viewIndexes.put(R.id.ac_text_view_11, 11);
        viewIndexes.put(R.id.ac_text_view_12, 12);
        viewIndexes.put(R.id.ac_scroll_view_13, 13);
        viewIndexes.put(R.id.ac_linear_layout_14, 14);
        viewIndexes.put(R.id.ac_spinner_15, 15);
        viewIndexes.put(R.id.ac_button_16, 16);
        viewIndexes.put(R.id.ac_text_view_17, 17);
        viewIndexes.put(R.id.ac_linear_layout_18, 18);
        viewIndexes.put(R.id.ac_image_view_19, 19);
        viewIndexes.put(R.id.ac_linear_layout_20, 20);
        viewIndexes.put(R.id.ac_text_view_21, 21);
        viewIndexes.put(R.id.ac_text_view_22, 22);
        viewIndexes.put(R.id.ac_text_view_23, 23);
        viewIndexes.put(R.id.ac_text_view_24, 24);
        viewIndexes.put(R.id.ac_text_view_25, 25);
        viewIndexes.put(R.id.ac_text_view_26, 26);
        viewIndexes.put(R.id.ac_text_view_27, 27);
        viewIndexes.put(R.id.ac_image_view_28, 28);
        viewIndexes.put(R.id.ac_linear_layout_29, 29);
        viewIndexes.put(R.id.ac_image_view_30, 30);
        viewIndexes.put(R.id.ac_linear_layout_31, 31);
        viewIndexes.put(R.id.ac_text_view_32, 32);
        viewIndexes.put(R.id.ac_text_view_33, 33);
        viewIndexes.put(R.id.ac_text_view_34, 34);
        viewIndexes.put(R.id.ac_text_view_35, 35);
        viewIndexes.put(R.id.ac_text_view_36, 36);
        viewIndexes.put(R.id.ac_text_view_37, 37);
        viewIndexes.put(R.id.ac_text_view_38, 38);
        viewIndexes.put(R.id.ac_image_view_39, 39);
        viewIndexes.put(R.id.ac_linear_layout_40, 40);
        viewIndexes.put(R.id.ac_image_view_41, 41);
        viewIndexes.put(R.id.ac_linear_layout_42, 42);
        viewIndexes.put(R.id.ac_text_view_43, 43);
        // The slot comes from this table, not from the number in the id name:
        // distance_select_text_view_4 lands in slot 44, and distance_select_text_view_10 lands in
        // slot 46.
        viewIndexes.put(R.id.distance_select_text_view_4, 44);
        viewIndexes.put(R.id.ac_text_view_45, 45);
        viewIndexes.put(R.id.distance_select_text_view_10, 46);
        viewIndexes.put(R.id.distance_select_text_view_6, 47);
        viewIndexes.put(R.id.ac_text_view_48, 48);
        viewIndexes.put(R.id.distance_select_text_view_14, 49);
        viewIndexes.put(R.id.ac_image_view_50, 50);
        viewIndexes.put(R.id.ac_linear_layout_51, 51);
        viewIndexes.put(R.id.ac_text_view_52, 52);
        viewIndexes.put(R.id.ac_linear_layout_53, 53);
        viewIndexes.put(R.id.ac_text_view_54, 54);
        viewIndexes.put(R.id.ac_text_view_55, 55);
        viewIndexes.put(R.id.ac_text_view_56, 56);
        viewIndexes.put(R.id.ac_text_view_57, 57);
        viewIndexes.put(R.id.distance_select_constraint_layout_23, 58);
        viewIndexes.put(R.id.distance_select_text_view_24, 59);
    }

    /**
     * mapBindings is asked for 60 slots, one for the root plus slots 1 to 59 from viewIndexes. A
     * table entry of 60 or more would fall outside this array.
     */
    public AutoCaptureBinding(View view) {
        // Views are mapped before the superclass constructor runs.
        this(view, ViewDataBinding.mapBindings(null, view, 60, null, viewIndexes));
    }

    private AutoCaptureBinding(View view, Object[] views) {
        super(null, view, 0);
        // Each slot is cast to the widget type the layout must hold there. A view of another type
        // throws ClassCastException during construction, while an empty slot casts to null without
        // error.
        TextView textView11 = (TextView) views[11];
        TextView textView12 = (TextView) views[12];
        LinearLayout linearLayout51 = (LinearLayout) views[51];
        TextView textView52 = (TextView) views[52];
        ImageView imageView6 = (ImageView) views[6];
        // Slots 8 and 9 must hold the app's CustomLiveImageView and CustomAutoCaptureAreaView, or
        // subclasses of them, for these casts to pass.
        CustomAutoCaptureAreaView captureAreaView9 = (CustomAutoCaptureAreaView) views[9];
        TextView textView17 = (TextView) views[17];
        ImageView imageView2 = (ImageView) views[2];
        ImageView imageView41 = (ImageView) views[41];
        LinearLayout linearLayout40 = (LinearLayout) views[40];
        ImageView imageView50 = (ImageView) views[50];
        LinearLayout linearLayout42 = (LinearLayout) views[42];
        TextView textView43 = (TextView) views[43];
        Button button16 = (Button) views[16];
        CustomLiveImageView liveImageView8 = (CustomLiveImageView) views[8];
        ConstraintLayout constraintLayout58 = (ConstraintLayout) views[58];
        TextView textView59 = (TextView) views[59];
        ConstraintLayout constraintLayout7 = (ConstraintLayout) views[7];
        TextView textView10 = (TextView) views[10];
        TextView textView48 = (TextView) views[48];
        TextView textView47 = (TextView) views[47];
        TextView textView49 = (TextView) views[49];
        TextView textView45 = (TextView) views[45];
        TextView textView44 = (TextView) views[44];
        TextView textView46 = (TextView) views[46];
        ImageView imageView19 = (ImageView) views[19];
        LinearLayout linearLayout18 = (LinearLayout) views[18];
        ImageView imageView28 = (ImageView) views[28];
        LinearLayout linearLayout20 = (LinearLayout) views[20];
        TextView textView21 = (TextView) views[21];
        LinearLayout linearLayout53 = (LinearLayout) views[53];
        TextView textView4 = (TextView) views[4];
        TextView textView3 = (TextView) views[3];
        TextView textView5 = (TextView) views[5];
        LinearLayout linearLayout14 = (LinearLayout) views[14];
        Spinner spinner15 = (Spinner) views[15];
        TextView textView54 = (TextView) views[54];
        TextView textView55 = (TextView) views[55];
        ScrollView scrollView13 = (ScrollView) views[13];
        TextView textView26 = (TextView) views[26];
        TextView textView25 = (TextView) views[25];
        TextView textView27 = (TextView) views[27];
        TextView textView23 = (TextView) views[23];
        TextView textView22 = (TextView) views[22];
        TextView textView24 = (TextView) views[24];
        LinearLayout linearLayout1 = (LinearLayout) views[1];
        TextView textView37 = (TextView) views[37];
        ImageView imageView30 = (ImageView) views[30];
        TextView textView34 = (TextView) views[34];
        LinearLayout linearLayout29 = (LinearLayout) views[29];
        ImageView imageView39 = (ImageView) views[39];
        TextView textView33 = (TextView) views[33];
        TextView textView35 = (TextView) views[35];
        LinearLayout linearLayout31 = (LinearLayout) views[31];
        TextView textView32 = (TextView) views[32];
        TextView textView36 = (TextView) views[36];
        TextView textView38 = (TextView) views[38];
        TextView textView56 = (TextView) views[56];
        TextView textView57 = (TextView) views[57];
        // Slot 0 is the root of the mapped layout and is cast to ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        // Marks the binding dirty before the first bind; invalidateAll below overwrites this with
        // 2.
        this.pendingFlags = -1;
        // Clears the root's view tag, which mapBindings reads while mapping.
        constraintLayout.setTag((Object) null);
        // Stores this binding on the root view so it can later be fetched from that view through
        // DataBindingUtil.
        setRootTag(view);
        // Leaves pendingFlags at 2 and schedules the first rebind. hasPendingBindings returns true
        // until that rebind runs executeBindings.
        invalidateAll();
    }

    /**
     * With no variables or expressions, the rebind only marks the binding clean. The flag is
     * zeroed under the lock because Java does not guarantee that writes to a non-volatile long are
     * atomic.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    /**
     * The layout has no binding variables, so every variableId is rejected with false and the
     * value is ignored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Only pendingFlags decides the answer: 2 after invalidateAll gives true, and 0 after
     * executeBindings gives false.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock that guards the writes, so the 64-bit value is
            // read whole.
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
        // requestRebind is called after the synchronized block, so the lock is not held while the
        // library schedules the rebind.
        requestRebind();
    }

    /**
     * No observable fields are tracked, so no change notification is handled and the result is
     * always false.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
