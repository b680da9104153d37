package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

public final class PanelContentBinding extends PanelBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      // Six mapped ids take indices 1 to 6, after root slot 0.
      viewIdMap.put(2131297406, 1);
      viewIdMap.put(2131297263, 2);
      viewIdMap.put(2131297407, 3);
      viewIdMap.put(2131297408, 4);
      viewIdMap.put(2131297499, 5);
      viewIdMap.put(2131296484, 6);
   }

   public PanelContentBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }

   /**
    * Returns true only while dirtyFlags is nonzero; 0 means nothing is pending.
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
         // Sets bit 1 and then calls r; b resets the field to 0.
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
