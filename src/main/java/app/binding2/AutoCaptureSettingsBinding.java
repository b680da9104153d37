/*
 * Binds a settings layout with a ConstraintLayout root over 22 image views, 9 linear layouts, 5
 * text views, 2 spinners, 2 constraint layouts, a table layout and a CustomLiveImageView. No
 * variable can be set, so binding is only bookkeeping. The constructor fetches the 42 mapped views
 * and checks each type by cast. It then clears the root tag, attaches itself to the root and marks
 * itself dirty. executeBindings later clears that mark.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;

public final class AutoCaptureSettingsBinding extends HeaderBinding {
   /**
    * Maps the resource id of every view the constructor reads to its slot. Slots run from 1 to 42
    * and slot 0 is kept for the root, which gives the array size 43.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      viewIdMap.put(R.id.distance_select_constraint_layout_1, 1);
      viewIdMap.put(R.id.autocapture_preview, 2);
      viewIdMap.put(R.id.motion_setting_layout3_3, 3);
      // The digits at the end of an id are not its slot. ac_text_view_22 sits at slot 4 and
      // distance_select_constraint_layout_23 sits at slot 41, so read slots from the second
      // argument only.
      viewIdMap.put(R.id.ac_text_view_22, 4);
      viewIdMap.put(R.id.motion_setting_spinner_5, 5);
      viewIdMap.put(R.id.ac_text_view_25, 6);
      viewIdMap.put(R.id.motion_setting_spinner_7, 7);
      viewIdMap.put(R.id.motion_setting_text_view_8, 8);
      viewIdMap.put(R.id.motion_setting_table_layout_9, 9);
      viewIdMap.put(R.id.motion_setting_layout10_10, 10);
      viewIdMap.put(R.id.motion_setting_image_view_11, 11);
      viewIdMap.put(R.id.motion_setting_image_view_12, 12);
      viewIdMap.put(R.id.motion_setting_layout13_13, 13);
      viewIdMap.put(R.id.motion_setting_image_view_14, 14);
      viewIdMap.put(R.id.motion_setting_image_view_15, 15);
      viewIdMap.put(R.id.motion_setting_layout16_16, 16);
      viewIdMap.put(R.id.motion_setting_image_view_17, 17);
      viewIdMap.put(R.id.motion_setting_image_view_18, 18);
      viewIdMap.put(R.id.motion_setting_layout19_19, 19);
      viewIdMap.put(R.id.motion_setting_image_view_20, 20);
      viewIdMap.put(R.id.motion_setting_image_view_21, 21);
      viewIdMap.put(R.id.motion_setting_image_view_22, 22);
      viewIdMap.put(R.id.motion_setting_layout23_23, 23);
      viewIdMap.put(R.id.motion_setting_image_view_24, 24);
      viewIdMap.put(R.id.motion_setting_image_view_25, 25);
      viewIdMap.put(R.id.motion_setting_layout26_26, 26);
      viewIdMap.put(R.id.motion_setting_image_view_27, 27);
      viewIdMap.put(R.id.motion_setting_image_view_28, 28);
      viewIdMap.put(R.id.motion_setting_layout29_29, 29);
      viewIdMap.put(R.id.motion_setting_image_view_30, 30);
      viewIdMap.put(R.id.motion_setting_image_view_31, 31);
      viewIdMap.put(R.id.motion_setting_layout32_32, 32);
      viewIdMap.put(R.id.motion_setting_image_view_33, 33);
      viewIdMap.put(R.id.motion_setting_image_view_34, 34);
      viewIdMap.put(R.id.motion_setting_text_view_35, 35);
      viewIdMap.put(R.id.motion_setting_image_view_36, 36);
      viewIdMap.put(R.id.motion_setting_image_view_37, 37);
      viewIdMap.put(R.id.motion_setting_image_view_38, 38);
      viewIdMap.put(R.id.motion_setting_image_view_39, 39);
      viewIdMap.put(R.id.motion_setting_image_view_40, 40);
      viewIdMap.put(R.id.distance_select_constraint_layout_23, 41);
      viewIdMap.put(R.id.distance_select_text_view_24, 42);
   }

   /**
    * Must receive the inflated root of this layout. Each cast below checks the view in one slot,
    * so a layout whose views differ in type fails here with ClassCastException.
    */
   public AutoCaptureSettingsBinding(View view) {
      super(null, view, 0);
      // This all-bits value is overwritten by invalidateAll at the end of the constructor. A new
      // binding therefore holds 2 and reports pending bindings until its first executeBindings.
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(null, view, 43, null, viewIdMap);
      ImageView imageView36 = (ImageView)bindings[36];
      ImageView imageView14 = (ImageView)bindings[14];
      ImageView imageView15 = (ImageView)bindings[15];
      LinearLayout layout13 = (LinearLayout)bindings[13];
      ImageView imageView24 = (ImageView)bindings[24];
      ImageView imageView17 = (ImageView)bindings[17];
      ImageView imageView18 = (ImageView)bindings[18];
      LinearLayout layout16 = (LinearLayout)bindings[16];
      ImageView imageView25 = (ImageView)bindings[25];
      LinearLayout layout23 = (LinearLayout)bindings[23];
      ImageView imageView33 = (ImageView)bindings[33];
      ImageView imageView34 = (ImageView)bindings[34];
      LinearLayout layout32 = (LinearLayout)bindings[32];
      ImageView imageView20 = (ImageView)bindings[20];
      ImageView imageView11 = (ImageView)bindings[11];
      ImageView imageView12 = (ImageView)bindings[12];
      LinearLayout layout10 = (LinearLayout)bindings[10];
      ImageView imageView21 = (ImageView)bindings[21];
      LinearLayout layout19 = (LinearLayout)bindings[19];
      ImageView imageView27 = (ImageView)bindings[27];
      ImageView imageView28 = (ImageView)bindings[28];
      LinearLayout layout26 = (LinearLayout)bindings[26];
      ImageView imageView30 = (ImageView)bindings[30];
      ImageView imageView31 = (ImageView)bindings[31];
      LinearLayout layout29 = (LinearLayout)bindings[29];
      ImageView imageView22 = (ImageView)bindings[22];
      TableLayout tableLayout = (TableLayout)bindings[9];
      TextView textView8 = (TextView)bindings[8];
      TextView textView35 = (TextView)bindings[35];
      // Slot 2 must be a CustomLiveImageView, not a plain ImageView, or this cast throws.
      CustomLiveImageView liveImageView = (CustomLiveImageView)bindings[2];
      ConstraintLayout constraintLayout41 = (ConstraintLayout)bindings[41];
      TextView textView42 = (TextView)bindings[42];
      ConstraintLayout constraintLayout1 = (ConstraintLayout)bindings[1];
      Spinner spinner7 = (Spinner)bindings[7];
      Spinner spinner5 = (Spinner)bindings[5];
      TextView textView6 = (TextView)bindings[6];
      ImageView imageView37 = (ImageView)bindings[37];
      ImageView imageView40 = (ImageView)bindings[40];
      ImageView imageView38 = (ImageView)bindings[38];
      ImageView imageView39 = (ImageView)bindings[39];
      LinearLayout layout3 = (LinearLayout)bindings[3];
      TextView textView4 = (TextView)bindings[4];
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      // Runs once the root tag is cleared. It stores this binding on the root view so the library
      // can return it for that view later.
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Returns false for every id, because the layout declares no variables to accept.
    */
   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   /**
    * Reads dirtyFlags under the instance lock that invalidateAll and executeBindings also take.
    * Any non-zero value counts as pending.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   /**
    * Sets the flag under the lock, then asks the library to schedule a rebind, which ends in
    * executeBindings.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   /**
    * No observable fields are bound, so a field change never triggers a rebind.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   /**
    * Nothing is written to the views, so a pass only zeroes dirtyFlags, which makes
    * hasPendingBindings return false.
    */
   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }
}
