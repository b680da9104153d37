package app.binding2;

import android.view.View;
import com.belvelia.norvabex.R;

/**
 * Binding of fragment_free_plan_detail. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id. It extends ItemReviewBinding, the base whose inflate/bind name
 * this layout and which the free-plan detail (BillingFragment) casts it to.
 */
public final class BannerBinding extends ItemReviewBinding {
   public long dirtyFlags;

   public BannerBinding(View view) {
      super(null, view, 0);
      this.dirtyFlags = -1L;
      this.setRootTag(view);
      this.invalidateAll();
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
