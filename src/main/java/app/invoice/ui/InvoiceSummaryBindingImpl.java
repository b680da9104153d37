/*
 * Maps six views of a static layout, a scroll root and five text views, and binds no data, so
 * executeBindings only clears mDirtyFlags. invalidateAll sets bit 1 and requests a rebind;
 * hasPendingBindings reports true until that rebind runs.
 */
package app.invoice.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import android.widget.TextView;
import com.belvelia.norvabex.R;

public final class InvoiceSummaryBindingImpl extends InvoiceSummaryBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   public InvoiceSummaryBindingImpl(View view) {
      this(view, mapBindings(null, view, 6, null, sViewsWithIds));
   }

   private InvoiceSummaryBindingImpl(View view, Object[] mainViews) {
      // Indices are not in label order: labelOne gets view 2, labelTwo 1, labelThree 5, labelFour
      // 3 and labelFive 4.
      this(view, (TextView) mainViews[2], (TextView) mainViews[1], (TextView) mainViews[5], (TextView) mainViews[3], (TextView) mainViews[4]);
      // Set before invalidateAll, which then replaces it with 1.
      this.mDirtyFlags = -1L;
      ((NestedScrollView) mainViews[0]).setTag(null);
      setRootTag(view);
      invalidateAll();
   }

   /**
    * Used alone, this constructor leaves mDirtyFlags at 0 and clears no tags.
    */
   public InvoiceSummaryBindingImpl(View view, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
      super(view, labelOne, labelTwo, labelThree, labelFour, labelFive);
   }

   static {
      sViewsWithIds.put(R.id.subscribe_main_view_1, 1);
      sViewsWithIds.put(R.id.subscribe_main_view_2, 2);
      sViewsWithIds.put(R.id.subscribe_main_view_3, 3);
      sViewsWithIds.put(R.id.subscribe_main_view_4, 4);
      sViewsWithIds.put(R.id.subscribe_main_view_5, 5);
   }
}
