/*
 * Binds a ConstraintLayout-rooted layout holding a TextView, a FrameLayout and an ImageView on the
 * FooterBinding base. No variables exist, so its rebind cycle only sets and clears dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;

public final class FrameImageBinding extends FooterBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      // Slot 1 is the TextView, slot 2 (R.id.container) is the FrameLayout and slot 3 is the
      // ImageView. With the root, that makes 4 slots.
      viewIdMap.put(R.id.lock_view_1, 1);
      viewIdMap.put(R.id.container, 2);
      viewIdMap.put(R.id.lock_view_3, 3);
   }

   public FrameImageBinding(View view) {
      super(null, view, 0);
      // Replaced by 2 when invalidateAll runs at the end, so a new binding reports pending work
      // until executeBindings.
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(null, view, 4, null, viewIdMap);
      FrameLayout frameLayout = (FrameLayout)bindings[2];
      ImageView imageView = (ImageView)bindings[3];
      TextView textView = (TextView)bindings[1];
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

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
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
