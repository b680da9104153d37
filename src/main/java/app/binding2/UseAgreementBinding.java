package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.webkit.WebView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_use_agreement. The mapper builds it from the root view: the layout's bound views carry
 * binding_N tags, so no view id is mapped. The layout binds no variables; the screen looks its
 * views up by id.
 */
public final class UseAgreementBinding extends ViewDataBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   public UseAgreementBinding(DataBindingComponent component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public UseAgreementBinding(View root) {
        this(root, mapBindings(null, root, 2, null, UseAgreementBinding.sViewsWithIds));
    }

    private UseAgreementBinding(View root, Object[] bindings) {
        this(null, root, 0);
        // Count 2 gives slots 0 and 1. Slot 1 must hold a WebView.
        WebView webView = (WebView) bindings[1];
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
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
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
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }
}
