/*
 * Binds the invoice detail layout: the constructor maps eight views, clears their mapping tags and
 * calls invalidateAll, which sets dirty bit 8 and requests a rebind. executeBindings takes and
 * clears mDirtyFlags under the lock. Then, by bit mask, it sets the toolbar title, fills three
 * text views from the Invoice and attaches the note listener. It ends by running the toolbar's own
 * bindings.
 */
package app.invoice.ui;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.camera.events.CameraEventRouter;

import com.belvelia.lib.subscribe.bean.Invoice;
import com.belvelia.norvabex.R;

public final class InvoiceDetailBindingImpl extends InvoiceDetailBinding {
   /**
    * Eight slots; the static block places the toolbar_home include at index 4 under the root.
    */
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
   public static final SparseIntArray sViewsWithIds;
   /**
    * Passed to setTextWatcher as the text-attribute-changed listener of noteView.
    */
   public final CameraEventRouter oldHandler = new CameraEventRouter(16, this);
   /**
    * Bit masks: 10 gates the toolbar title, 12 the invoice texts and 8 the listener; 8 alone, as
    * set by invalidateAll, selects all three.
    */
   public long mDirtyFlags = -1L;
   public final TextView titleView;
   public final TextView subtitleView;
   public final TextView noteView;

   public InvoiceDetailBindingImpl(View view) {
      this(view, ViewDataBinding.mapBindings(null, view, 8, sIncludes, sViewsWithIds));
   }

   // Takes the views mapped once from the layout.
   private InvoiceDetailBindingImpl(View view, Object[] bindings) {
      // Indices come from sViewsWithIds and sIncludes: 6 and 7 are the text views, 5 the container
      // and 4 the toolbar.
      super(view, (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[5], (ToolbarBinding) bindings[4]);
      ViewDataBinding toolbar = this.invoiceSwitch;
      if (toolbar != null) {
         setContainedBinding(toolbar);
      }

      ((LinearLayout) bindings[0]).setTag(null);
      this.titleView = (TextView) bindings[1];
      this.titleView.setTag(null);
      this.subtitleView = (TextView) bindings[2];
      this.subtitleView.setTag(null);
      this.noteView = (TextView) bindings[3];
      this.noteView.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Reading and zeroing under one lock keeps any bit set meanwhile for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      String bindingText = this.bindingText;
      Invoice invoice = this.invoice;
      long invoiceDirty = dirtyFlags & 12L;
      String typeText = null;
      String title = null;
      String taxNumber = null;
      if (invoiceDirty != 0L) {
         boolean typeOne = false;
         int type = 0;
         if (invoice != null) {
            title = invoice.getTitle();
            type = invoice.getType();
            taxNumber = invoice.getTaxNumber();
         }

         // Type 1 picks the 378 label and any other type picks 377. A null invoice counts as type
         // 0 and also leaves title and tax number null.
         if (type == 1) {
            typeOne = true;
         }

         if (invoiceDirty != 0L) {
            dirtyFlags |= typeOne ? 32L : 16L;
         }

         if (typeOne) {
            typeText = this.titleView.getResources().getString(R.string.invoice_detail_binding_type_text_378);
         } else {
            typeText = this.titleView.getResources().getString(R.string.invoice_detail_binding_type_text_377);
         }
      }

      // After invalidateAll dirtyFlags is 8, and 10 & 8 = 8, so the first pass pushes bindingText,
      // which is null if never assigned.
      if ((10L & dirtyFlags) != 0L) {
         this.invoiceSwitch.setTitle(bindingText);
      }

      if ((12L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.titleView, typeText);
         TextViewBindingAdapter.setText(this.subtitleView, title);
         TextViewBindingAdapter.setText(this.noteView, taxNumber);
      }

      // Only a full invalidation attaches the listener, so a changed invoice does not attach it
      // again.
      if ((dirtyFlags & 8L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.noteView, null, null, null, this.oldHandler);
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
      if (this.invoiceSwitch.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Replaces rather than ORs any pending bits.
         this.mDirtyFlags = 8L;
      }

      this.invoiceSwitch.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId == 0) {
         ToolbarBinding toolbar = (ToolbarBinding) object;
         // Toolbar field 0 sets bit 1; returning true tells the caller this binding is affected.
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
      sIncludes.setIncludes(0, new String[]{"toolbar_home"}, new int[]{4}, new int[]{R.layout.toolbar_home});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.subscribe_invoice_update_linear_layout_9, 5);
      sViewsWithIds.put(R.id.subscribe_invoice_confirm_text_view_6, 6);
      sViewsWithIds.put(R.id.subscribe_invoice_update_text_view_11, 7);
   }
}
