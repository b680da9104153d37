/*
 * Holds the rebind state of the important notification detail's binding: one dirty flag, set
 * together with a rebind request by the constructor and invalidateAll, cleared by executeBindings,
 * and read by hasPendingBindings.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_important_notification (the important notification detail). The layout binds no views and no
 * variables; the mapper builds it from the root view.
 */
public final class FragmentImportantNotificationBinding extends ViewDataBinding {
   public long dirtyFlags;

   public FragmentImportantNotificationBinding(View view) {
      super(null, view, 0);
      this.dirtyFlags = -1L;
      this.setRootTag(view);
      this.invalidateAll();
   }

   public static FragmentImportantNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // inflateInternal inflates fragment_important_notification and hands back the binding the
      // mapper builds for it; the cast assumes that binding is this class.
      return (FragmentImportantNotificationBinding) inflateInternal(inflater, R.layout.fragment_important_notification, parent, attachToParent, null);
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
      // Written under the binding's own lock, which hasPendingBindings and executeBindings also
      // take, so the 64-bit flag is never read mid-write.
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
