package app.binding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_subscription. The mapper builds it from the root view: the layout's bound views carry
 * binding_N tags, so no view id is mapped. The layout binds no variables; the screen looks its
 * views up by id.
 */
public final class SubscriptionBinding extends ViewDataBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   public SubscriptionBinding(DataBindingComponent component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public SubscriptionBinding(View root) {
        this(root, mapBindings(null, root, 16, null, SubscriptionBinding.sViewsWithIds));
    }

    private SubscriptionBinding(View root, Object[] bindings) {
        this(null, root, 0);
        // Count 16 gives slots 0 to 15. The eighth text view at index 15 is
        // the highest slot read.
        Button firstButton = (Button) bindings[5];
        Button secondButton = (Button) bindings[12];
        ImageView firstImage = (ImageView) bindings[4];
        ImageView secondImage = (ImageView) bindings[2];
        ImageView thirdImage = (ImageView) bindings[9];
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        TextView firstText = (TextView) bindings[11];
        TextView secondText = (TextView) bindings[10];
        TextView thirdText = (TextView) bindings[6];
        TextView fourthText = (TextView) bindings[13];
        TextView fifthText = (TextView) bindings[7];
        TextView sixthText = (TextView) bindings[14];
        TextView seventhText = (TextView) bindings[8];
        TextView eighthText = (TextView) bindings[15];
        TextView ninthText = (TextView) bindings[3];
        this.dirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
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
