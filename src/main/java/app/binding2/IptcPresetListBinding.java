package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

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

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public IptcPresetListBinding(View root) {
        this(root, mapBindings(null, root, 6, null, IptcPresetListBinding.sViewsWithIds));
    }

    private IptcPresetListBinding(View root, Object[] bindings) {
        this(null, root, 0);
        // Count 6 gives slots 0 to 5. The highest index read below is 5.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[2];
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        TextView firstText = (TextView) bindings[3];
        TextView secondText = (TextView) bindings[4];
        TextView thirdText = (TextView) bindings[5];
        // This binding is built with 0 instead of a root view. The root at
        // slot 0 is cast and has its tag cleared right after the dirty flags
        // are set.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
