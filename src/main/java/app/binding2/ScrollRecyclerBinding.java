/*
 * Concrete ScrollViewBinding for a ScrollView root holding two text views and two recycler views.
 * With no variables, its rebind cycle only sets and clears dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelia.norvabex.R;

public final class ScrollRecyclerBinding extends ScrollViewBinding {
   /**
    * Text views take slots 1 and 3 and recycler views take slots 2 and 4. With the root at 0, the
    * array needs 5 slots.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   // View ids mapped to their binding indices.
   static {
      viewIdMap.put(R.id.frame_io_file_format_select_text_view_1, 1);
      viewIdMap.put(R.id.frame_io_file_format_select_recycler_view_2, 2);
      viewIdMap.put(R.id.frame_io_file_format_select_text_view_3, 3);
      viewIdMap.put(R.id.frame_io_file_format_select_recycler_view_4, 4);
   }

   public ScrollRecyclerBinding(View view) {
      super(null, view, 0);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(null, view, 5, null, viewIdMap);
      TextView textView3 = (TextView)bindings[3];
      TextView textView1 = (TextView)bindings[1];
      RecyclerView recyclerView4 = (RecyclerView)bindings[4];
      // Slot 0 is cast to ScrollView rather than ConstraintLayout, so the layout's outermost
      // element must be a ScrollView.
      RecyclerView recyclerView2 = (RecyclerView)bindings[2];
      ((ScrollView)bindings[0]).setTag((Object)null);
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

   /**
    * Writes 4 rather than the 1 or 2 used by other bindings here. Any non-zero value makes
    * hasPendingBindings return true until executeBindings.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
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
