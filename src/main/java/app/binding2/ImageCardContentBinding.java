/*
 * Concrete ImageCardBinding for a ConstraintLayout root with three image views and a text view.
 * With no variables, rebinding only clears dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;

public final class ImageCardContentBinding extends ImageCardBinding {
   /**
    * Each binding class keeps its own map, so R.id.onboarding_view_1 sits at slot 3 here although
    * another map in this package places it at slot 1.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      viewIdMap.put(R.id.splash_image_view_1, 1);
      viewIdMap.put(R.id.splash_image_view_2, 2);
      viewIdMap.put(R.id.onboarding_view_1, 3);
      viewIdMap.put(R.id.splash_text_view_4, 4);
   }

   public ImageCardContentBinding(View view) {
      super(null, view, 0);
      this.dirtyFlags = -1L;
      // Five slots: the root at 0 plus mapped slots 1 to 4. Slot 3 must be an ImageView for the
      // cast below to pass.
      Object[] bindings = mapBindings(null, view, 5, null, viewIdMap);
      ImageView imageView2 = (ImageView)bindings[2];
      ImageView imageView3 = (ImageView)bindings[3];
      ImageView imageView1 = (ImageView)bindings[1];
      TextView textView = (TextView)bindings[4];
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }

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

   /**
    * Sets 1, replacing the constructor's -1, so hasPendingBindings stays true until
    * executeBindings zeroes it.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }
}
