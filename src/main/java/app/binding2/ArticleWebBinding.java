/*
 * Binds a layout whose root is a ConstraintLayout holding a WebView, a TextView and a Button. No
 * variables can be set, so a rebind only resets the dirty state. The constructor maps the views
 * into slots by id, clears the root's tag, stores itself on the root and marks itself dirty. The
 * rebind that requestRebind schedules runs executeBindings, which zeroes dirtyFlags so
 * hasPendingBindings turns false.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvelia.norvabex.R;

public final class ArticleWebBinding extends DetailPanelBinding {
   /**
    * Maps each resource id to a slot. Slot 0 holds the root, so the highest slot here, 3, plus one
    * gives the array size 4 that the constructor uses.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      viewIdMap.put(R.id.fire_base_agreement_web_view_1, 1);
      viewIdMap.put(R.id.fire_base_agreement_text_view_2, 2);
      viewIdMap.put(R.id.fire_base_agreement_button_3, 3);
   }

   public ArticleWebBinding(View view) {
      super(null, view, 0);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(null, view, 4, null, viewIdMap);
      Button button = (Button)bindings[3];
      TextView textView = (TextView)bindings[2];
      WebView webView = (WebView)bindings[1];
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }
}
