/*
 * Maps the IPTC setting layout's fifteen tagged views into an array and keeps only the root
 * ConstraintLayout as a field, then runs the same dirty-flag cycle as the other bindings: set with
 * a rebind request on construction and in invalidateAll, cleared by executeBindings, reported by
 * hasPendingBindings.
 */
package app.binding2;

import android.widget.FrameLayout;
import androidx.constraintlayout.widget.Group;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_iptc_setting. The mapper builds it from the root view: the layout's bound views carry
 * binding_N tags, so no view id is mapped. The layout binds no variables; the screen looks its
 * views up by id.
 */
public final class IptcSettingBinding extends ViewDataBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   /**
    * The layout's root view, taken from slot 0 of the mapped array.
    */
   public final ConstraintLayout rootLayout;

   public IptcSettingBinding(DataBindingComponent component, View view, ConstraintLayout rootLayout) {
      super(component, view, 0);
      this.rootLayout = rootLayout;
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public IptcSettingBinding(View root) {
        // mapBindings fills an array of 15 slots, one per tagged view, which the private
        // constructor reads by index.
        this(root, mapBindings(null, root, 15, null, IptcSettingBinding.sViewsWithIds));
    }

    private IptcSettingBinding(View root, Object[] bindings) {
        // Passing slot 0 through the delegating constructor sets the final rootLayout field before
        // the body uses it to clear the tag below.
        this(null, root, (ConstraintLayout) bindings[0]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Each cast fixes the view type expected at that slot; if the layout puts another view
        // type there, construction fails with a ClassCastException.
        FrameLayout firstFrameLayout = (FrameLayout) bindings[10];
        TextView firstText = (TextView) bindings[4];
        TextView secondText = (TextView) bindings[3];
        Group group = (Group) bindings[14];
        ImageView firstImage = (ImageView) bindings[13];
        FrameLayout secondFrameLayout = (FrameLayout) bindings[9];
        RecyclerView recyclerView = (RecyclerView) bindings[8];
        FrameLayout thirdFrameLayout = (FrameLayout) bindings[7];
        TextView thirdText = (TextView) bindings[12];
        ImageView secondImage = (ImageView) bindings[2];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[11];
        View firstChildView = (View) bindings[1];
        View secondChildView = (View) bindings[6];
        ImageView thirdImage = (ImageView) bindings[5];
        this.dirtyFlags = -1L;
        // Cleared after mapping, so the root no longer carries the layout tag before setRootTag
        // stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

   public static IptcSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The cast requires the mapper to build IptcSettingBinding for fragment_iptc_setting.
      return (IptcSettingBinding) inflateInternal(inflater, R.layout.fragment_iptc_setting, parent, attachToParent, null);
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No variables are declared, so each id is refused.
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
