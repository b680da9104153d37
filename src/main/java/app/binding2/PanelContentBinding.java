package app.binding2;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class PanelContentBinding extends PanelBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      // Six mapped ids take indices 1 to 6, after root slot 0.
      viewIdMap.put(R.id.nics_privacy_policy_view_1, 1);
      viewIdMap.put(R.id.nics_privacy_policy_view_2, 2);
      viewIdMap.put(R.id.nics_privacy_policy_view_3, 3);
      viewIdMap.put(R.id.nics_privacy_policy_view_4, 4);
      viewIdMap.put(R.id.nics_privacy_policy_view_5, 5);
      viewIdMap.put(R.id.licence_agree_view_9, 6);
   }

   public PanelContentBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public PanelContentBinding(View root) {
        this(root, mapBindings(null, root, 7, null, PanelContentBinding.viewIdMap));
    }

    private PanelContentBinding(View root, Object[] bindings) {
        this(null, root, 0);
        // Count 7 gives slots 0 to 6. Here the id map is read from viewIdMap,
        // not from a field named sViewsWithIds.
        Button button = (Button) bindings[6];
        TextView firstText = (TextView) bindings[2];
        TextView secondText = (TextView) bindings[1];
        TextView thirdText = (TextView) bindings[3];
        TextView fourthText = (TextView) bindings[4];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[5];
        // The root at slot 0 is a ScrollView in this layout, not a
        // ConstraintLayout. The cast that clears its tag must match the
        // layout's outermost element, or getDataBinder() throws ClassCastException.
        this.dirtyFlags = -1L;
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
