/*
 * Binds the list layout. It maps four views: the root, the included toolbar at index 1, the
 * refresh layout at 2 and the recycler at 3. It then calls invalidateAll, which sets bit 8 and
 * requests a rebind. executeBindings clears mDirtyFlags under the lock, sets the toolbar title
 * when bit 4 or 8 is set, then runs the toolbar binding. onFieldChange records toolbar field 0 as
 * bit 1.
 */
package app.invoice.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import com.belvelia.norvabex.R;

public final class ToolbarListBindingImpl extends InvoiceListBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
   public static final SparseIntArray sViewsWithIds;
   /**
    * Mask 12, bits 4 and 8, gates the toolbar title; bit 1 comes from onFieldChange.
    */
   public long mDirtyFlags;

   public ToolbarListBindingImpl(View view) {
      this(view, mapBindings(null, view, 4, sIncludes, sViewsWithIds));
   }

   private ToolbarListBindingImpl(View view, Object[] boundViews) {
      this(view, (ToolbarBinding) boundViews[1], (RecyclerView) boundViews[3], (SwipeRefreshLayout) boundViews[2]);
      // The -1 is overwritten with 8 by invalidateAll below.
      this.mDirtyFlags = -1L;
      setContainedBinding(this.invoiceSwitch);
      ((LinearLayout) boundViews[0]).setTag(null);
      setRootTag(view);
      invalidateAll();
   }

   /**
    * Called alone, it skips the tag clearing and the first invalidateAll.
    */
   public ToolbarListBindingImpl(View view, ToolbarBinding toolbar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
      super(view, toolbar, recyclerView, refreshLayout);
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Reading and zeroing together under the lock keeps a flag set meanwhile for the next
         // pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      String bindingText = this.bindingText;
      // After invalidateAll dirtyFlags is 8, and 12 & 8 = 8, so the first pass sets the title,
      // which is null if bindingText was never assigned.
      if ((12L & dirtyFlags) != 0L) {
         this.invoiceSwitch.setTitle(bindingText);
      }

      executeBindingsOn(this.invoiceSwitch);
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }
      // Pending work in the included toolbar also counts.
      if (this.invoiceSwitch.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 8L;
      }

      this.invoiceSwitch.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId == 0) {
         ToolbarBinding toolbar = (ToolbarBinding) object;
         if (fieldId == 0) {
            synchronized (this) {
               this.mDirtyFlags |= 1L;
               return true;
            }
         }
      }
      return false;
   }

   static {
      sIncludes.setIncludes(0, new String[]{"toolbar_home"}, new int[]{1}, new int[]{R.layout.toolbar_home});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.subscribe_history_view_2, 2);
      sViewsWithIds.put(R.id.subscribe_history_view_3, 3);
   }
}
