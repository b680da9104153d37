package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;

/**
 * Binds a ConstraintLayout root with 42 mapped child views; fieldCount 0 means no observable
 * fields are tracked.
 */
public final class AutoCaptureSettingsBinding extends HeaderBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      // Slot 0 is reserved for the root, and indices here run 1 to 42 without gaps. Adding a view
      // means using index 43 and raising the slot count below from 43 to 44.
      viewIdMap.put(2131296847, 1);
      viewIdMap.put(2131296763, 2);
      viewIdMap.put(2131297163, 3);
      viewIdMap.put(2131297165, 4);
      viewIdMap.put(2131296928, 5);
      viewIdMap.put(2131297143, 6);
      viewIdMap.put(2131296927, 7);
      viewIdMap.put(2131296586, 8);
      viewIdMap.put(2131296585, 9);
      viewIdMap.put(2131296413, 10);
      viewIdMap.put(2131296411, 11);
      viewIdMap.put(2131296412, 12);
      viewIdMap.put(2131296400, 13);
      viewIdMap.put(2131296398, 14);
      viewIdMap.put(2131296399, 15);
      viewIdMap.put(2131296404, 16);
      viewIdMap.put(2131296402, 17);
      viewIdMap.put(2131296403, 18);
      viewIdMap.put(2131296415, 19);
      viewIdMap.put(2131296410, 20);
      viewIdMap.put(2131296414, 21);
      viewIdMap.put(2131296491, 22);
      viewIdMap.put(2131296406, 23);
      viewIdMap.put(2131296401, 24);
      viewIdMap.put(2131296405, 25);
      viewIdMap.put(2131296418, 26);
      viewIdMap.put(2131296416, 27);
      viewIdMap.put(2131296417, 28);
      viewIdMap.put(2131296421, 29);
      viewIdMap.put(2131296419, 30);
      viewIdMap.put(2131296420, 31);
      viewIdMap.put(2131296409, 32);
      viewIdMap.put(2131296407, 33);
      viewIdMap.put(2131296408, 34);
      viewIdMap.put(2131296680, 35);
      viewIdMap.put(2131296372, 36);
      viewIdMap.put(2131297145, 37);
      viewIdMap.put(2131297148, 38);
      viewIdMap.put(2131297149, 39);
      viewIdMap.put(2131297146, 40);
      viewIdMap.put(2131296818, 41);
      viewIdMap.put(2131296819, 42);
   }

   public AutoCaptureSettingsBinding(View view) {
      super(null, view, 0);
      this.dirtyFlags = -1L;
      // 43 slots are the 42 mapped ids plus root slot 0.
      Object[] bindings = mapBindings(null, view, 43, null, viewIdMap);
      // Every cast must match the widget type at that id in the inflated layout. A mismatch throws
      // ClassCastException while the binding is being built.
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
      // Slot 2 must hold a CustomLiveImageView, not a plain ImageView, or the cast fails.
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
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Reports pending work while any dirty bit is set; within this class only b returns the field
    * to 0.
    */
   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Replaces the constructor's all-bits -1 with the single bit 2, then calls r.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   /**
    * Always false, matching the zero observable fields passed to super.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   /**
    * Clears every dirty bit, so e returns false until g runs again.
    */
   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }
}
