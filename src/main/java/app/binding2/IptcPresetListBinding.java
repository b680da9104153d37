package app.binding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_iptc_preset_list. The mapper builds it from the root view: the layout's bound views carry
 * binding_N tags, so no view id is mapped. The layout binds no variables; the screen looks its
 * views up by id.
 */
public final class IptcPresetListBinding extends ViewDataBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   public IptcPresetListBinding(DataBindingComponent component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }

   public static IptcPresetListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (IptcPresetListBinding) inflateInternal(inflater, R.layout.fragment_iptc_preset_list, parent, attachToParent, null);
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
