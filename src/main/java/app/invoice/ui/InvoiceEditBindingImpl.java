/*
 * Binds the invoice edit layout: the constructor maps twelve views, clears their mapping tags and
 * calls invalidateAll, which sets dirty bit 16 and requests a rebind. setInvoice sets bit 4.
 * executeBindings takes and clears mDirtyFlags under the lock, then updates only the views whose
 * bits are set. Those are the title from the enabled flag, the edits and radios from the Invoice,
 * the text listeners and the toolbar title.
 */
package app.invoice.ui;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.device2.CallbackDispatcher;
import app.device2.CompositeHandler;

import com.belvelia.lib.subscribe.bean.Invoice;
import com.belvelia.norvabex.R;

public final class InvoiceEditBindingImpl extends InvoiceEditBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
   public static final SparseIntArray sViewsWithIds;
   /**
    * Two-way text listeners, nameHandler for nameEdit and noteHandler for noteEdit, attached only
    * when bit 16 is set.
    */
   public final CompositeHandler nameHandler = new CompositeHandler(this);
   public final CallbackDispatcher noteHandler = new CallbackDispatcher(16, this);
   /**
    * Bits: 2 is the enabled flag, 4 the invoice, 8 the toolbar title and 16 everything; masks 18,
    * 20 and 24 join each of the first three with 16.
    */
   public long mDirtyFlags = -1L;

   public InvoiceEditBindingImpl(View view) {
      this(view, ViewDataBinding.mapBindings(null, view, 12, sIncludes, sViewsWithIds));
   }

   // Takes the views mapped once from the layout.
   private InvoiceEditBindingImpl(View view, Object[] bindings) {
      // Index map: 5 is the title, 11 the subtitle, 4 and 3 the two edits, 9 the container, 6 the
      // toolbar include, 2 and 1 the radios, and 8 the group.
      super(view, (TextView) bindings[5], (TextView) bindings[11], (EditText) bindings[4], (EditText) bindings[3], (LinearLayout) bindings[9], (ToolbarBinding) bindings[6], (RadioButton) bindings[2], (RadioButton) bindings[1], (RadioGroup) bindings[8]);
      LinearLayout innerLayout = (LinearLayout) bindings[10];
      NestedScrollView scrollView = (NestedScrollView) bindings[7];
      this.titleView.setTag(null);
      this.nameEdit.setTag(null);
      this.noteEdit.setTag(null);
      ViewDataBinding toolbar = this.toolbarInclude;
      if (toolbar != null) {
         setContainedBinding(toolbar);
      }

      ((RelativeLayout) bindings[0]).setTag(null);
      this.yesRadio.setTag(null);
      this.noRadio.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      Boolean enabled = this.enabledFlag;
      Invoice invoice = this.invoice;
      String bindingText = this.bindingText;
      long enabledDirty = dirtyFlags & 18L;
      String titleText;
      if (enabledDirty != 0L) {
         // safeUnbox turns a null enabledFlag into false, giving the 348 string.
         boolean isEnabled = ViewDataBinding.safeUnbox(enabled);
         if (enabledDirty != 0L) {
            dirtyFlags |= isEnabled ? 64L : 32L;
         }

         if (isEnabled) {
            titleText = this.titleView.getResources().getString(R.string.invoice_edit_binding_title_text_3b7);
         } else {
            titleText = this.titleView.getResources().getString(R.string.invoice_edit_binding_title_text_348);
         }
      } else {
         titleText = null;
      }

      // After setInvoice alone, dirtyFlags is 4. 4 & 18 = 0 leaves titleView untouched, 4 & 20 = 4
      // refreshes the edits and radios, and 4 & 16 = 0 and 4 & 24 = 0 skip the listeners and the
      // toolbar title.
      long invoiceDirty = dirtyFlags & 20L;
      boolean typeTwo = false;
      boolean typeOne = false;
      String title = null;
      String taxNumber = null;
      if (invoiceDirty != 0L) {
         int type = 0;
         if (invoice != null) {
            title = invoice.getTitle();
            type = invoice.getType();
            taxNumber = invoice.getTaxNumber();
         }

         // Type 2 checks yesRadio and type 1 checks noRadio. Any other type, such as the 0 left by
         // a null invoice, unchecks both.
         typeTwo = type == 2;
         typeOne = type == 1;
      }

      long textDirty = dirtyFlags & 24L;
      if ((dirtyFlags & 18L) != 0L) {
         TextViewBindingAdapter.setText(this.titleView, titleText);
      }

      if (invoiceDirty != 0L) {
         // Tax number goes to nameEdit and title to noteEdit; the adapter leaves an edit alone
         // when its content already matches.
         TextViewBindingAdapter.setText(this.nameEdit, taxNumber);
         TextViewBindingAdapter.setText(this.noteEdit, title);
         CompoundButtonBindingAdapter.setChecked(this.yesRadio, typeTwo);
         CompoundButtonBindingAdapter.setChecked(this.noRadio, typeOne);
      }

      // Listeners attach only on a full invalidation, so repeated setInvoice calls do not
      // re-attach them.
      if ((dirtyFlags & 16L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, this.nameHandler);
         TextViewBindingAdapter.setTextWatcher(this.noteEdit, null, null, null, this.noteHandler);
      }

      if (textDirty != 0L) {
         this.toolbarInclude.setTitle(bindingText);
      }

      executeBindingsOn(this.toolbarInclude);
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
      if (this.toolbarInclude.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 16L;
      }

      this.toolbarInclude.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId == 0) {
         ToolbarBinding toolbar = (ToolbarBinding) object;
         if (fieldId == 0) {
            synchronized (this) {
               // Marks bit 1 when toolbar field 0 changes; returning true tells the caller the
               // change affects this binding.
               this.mDirtyFlags |= 1L;
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final void setInvoice(Invoice invoice) {
      // The invoice is stored before bit 4 is flagged and the rebind is requested, so the rebind
      // reads the new invoice.
      this.invoice = invoice;
      synchronized (this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   static {
      sIncludes.setIncludes(0, new String[]{"toolbar_home"}, new int[]{6}, new int[]{R.layout.toolbar_home});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.subscribe_invoice_update_scroll_view_7, 7);
      sViewsWithIds.put(R.id.subscribe_invoice_update_radio_group_8, 8);
      sViewsWithIds.put(R.id.subscribe_invoice_update_linear_layout_9, 9);
      sViewsWithIds.put(R.id.subscribe_invoice_update_inner_layout_10, 10);
      sViewsWithIds.put(R.id.subscribe_invoice_update_text_view_11, 11);
   }
}
