package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

public final class FooterContentBinding extends FooterBinding2 {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      // Five ids fill slots 1 to 5, after root slot 0.
      viewIdMap.put(2131296739, 1);
      viewIdMap.put(2131296762, 2);
      viewIdMap.put(2131297270, 3);
      viewIdMap.put(2131297271, 4);
      viewIdMap.put(2131296484, 5);
   }

   public FooterContentBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }

   /**
    * Dirty while any bit is set; b zeroes the field, and g sets it back to 1.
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
         // Sets bit 1 first, then calls r.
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
