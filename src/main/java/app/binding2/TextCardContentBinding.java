/*
 * Concrete TextCardBinding for a ConstraintLayout root holding one text view, with no variables to
 * bind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;

public final class TextCardContentBinding extends TextCardBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      // This is the only mapped view. Slot 0 is the root, so mapBindings needs an array of 2.
      viewIdMap.put(R.id.frame_io_first_message_text_view_1, 1);
   }

   public TextCardContentBinding(View view) {
      super(null, view, 0);
      // Replaced by 1 in invalidateAll at the end of the constructor.
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(null, view, 2, null, viewIdMap);
      TextView textView = (TextView)bindings[1];
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   /**
    * True while dirtyFlags is non-zero, read under the lock that invalidateAll and executeBindings
    * also hold.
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

   /**
    * Nothing is written to the views, so the pass only zeroes dirtyFlags.
    */
   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }
}
