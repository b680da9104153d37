package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_suggest_list. The mapper builds it from the root view: the layout's bound views carry
 * binding_N tags, so no view id is mapped. The layout binds no variables; the screen looks its
 * views up by id.
 */
public final class SuggestListBinding extends ViewDataBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   public SuggestListBinding(DataBindingComponent component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public SuggestListBinding(View root) {
        this(root, mapBindings(null, root, 5, null, SuggestListBinding.sViewsWithIds));
    }

    private SuggestListBinding(View root, Object[] bindings) {
        this(null, root, 0);
        ImageView image = (ImageView) bindings[4];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[3];
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        TextView text = (TextView) bindings[2];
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
