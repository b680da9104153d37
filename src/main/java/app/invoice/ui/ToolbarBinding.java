/*
 * Stores a title string and copies it into the toolbar during the binding's rebind pass. setTitle
 * and invalidateAll set bits in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings clears the flags under the same lock and then sets the toolbar title.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the toolbar_home layout, included by the subscription screens: its toolbar shows the
 * title that the including binding sets.
 */
public class ToolbarBinding extends ViewDataBinding {
   public final Toolbar toolbar;
   public String title;
   public long mDirtyFlags;

   public ToolbarBinding(View view) {
      // mapBindings fills two slots: index 0 holds the root LinearLayout and index 1 holds the
      // toolbar, and the private constructor reads them by those indices.
      this(view, mapBindings(null, view, 2, null, null));
   }

   private ToolbarBinding(View view, Object[] bindings) {
      super(null, view, 0);
      this.toolbar = (Toolbar) bindings[1];
      ((LinearLayout) bindings[0]).setTag(null);
      this.toolbar.setTag(null);
      setRootTag(view);
      // Runs last so that the first rebind copies the title, which is null until setTitle is
      // called.
      invalidateAll();
   }

   public void setTitle(String title) {
      this.title = title;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Assigns 2 instead of ORing it in, which drops a pending title bit; executeBindings
         // still copies the title, because it never checks which bit is set.
         this.mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         // Flags are cleared before the title is read, so a setTitle call that lands after this
         // point sets a bit again and requests another rebind.
         this.mDirtyFlags = 0L;
      }
      this.toolbar.setTitle(this.title);
   }
}
