/*
 * Concrete FooterBinding2 with a ConstraintLayout root over two image views, two text views and a
 * button. It declares no variables, so each rebind only clears dirtyFlags.
 */
package app.binding2;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import com.belvelia.norvabex.R;

public final class FooterContentBinding extends FooterBinding2 {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      viewIdMap.put(R.id.onboarding_view_1, 1);
      viewIdMap.put(R.id.onboarding_view_2, 2);
      viewIdMap.put(R.id.onboarding_view_3, 3);
      viewIdMap.put(R.id.onboarding_view_4, 4);
      // licence_agree_view_9 takes slot 5, which the constructor casts to Button.
      viewIdMap.put(R.id.licence_agree_view_9, 5);
   }

   /**
    * Only hands its arguments to the superclass. dirtyFlags stays 0 and no rebind is requested, so
    * a binding made through this constructor alone reports no pending bindings.
    */
   public FooterContentBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public FooterContentBinding(View root) {
        // Mapping runs inside the this(...) call because Java requires that call to come first.
        // The 6 slots cover the highest mapped slot, 5, plus the root at 0.
        this(root, mapBindings(null, root, 6, null, FooterContentBinding.viewIdMap));
    }

    private FooterContentBinding(View root, Object[] bindings) {
        this(null, root, 0);
        Button button = (Button) bindings[5];
        ImageView firstImage = (ImageView) bindings[1];
        ImageView secondImage = (ImageView) bindings[2];
        TextView firstText = (TextView) bindings[3];
        TextView secondText = (TextView) bindings[4];
        // Set after the chained constructor returns, then replaced by 1 in invalidateAll below.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
