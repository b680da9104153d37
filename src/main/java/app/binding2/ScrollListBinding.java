/*
 * View binding for layout_scroll_list. bind confirms that six required child views exist before
 * wrapping the root LinearLayout, and inflate builds the view and then delegates to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.belvelia.norvabex.R;

public final class ScrollListBinding implements androidx.viewbinding.ViewBinding {
   public final LinearLayout root;

   public ScrollListBinding(LinearLayout root) {
      this.root = root;
   }

   /**
    * Looks the ids up in a fixed order, and missingId always holds the id currently being looked
    * up, so the first absent view decides the error. For example, if the layout and scroll view
    * are found but the recycler view is not, the message names recycler_view_267.
    */
   public static ScrollListBinding bind(View view) {
      LinearLayout layout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.layout_0c3);
      int missingId = R.id.layout_0c3;
      if(layout != null) {
         missingId = R.id.scroll_view_0c4;
         NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(view, R.id.scroll_view_0c4);
         if(scrollView != null) {
            missingId = R.id.recycler_view_267;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recycler_view_267);
            if(recyclerView != null) {
               missingId = R.id.first_text;
               TextView firstText = (TextView)ViewBindings.findChildViewById(view, R.id.first_text);
               if(firstText != null) {
                  missingId = R.id.second_text;
                  TextView secondText = (TextView)ViewBindings.findChildViewById(view, R.id.second_text);
                  if(secondText != null) {
                     missingId = R.id.third_text;
                     TextView thirdText = (TextView)ViewBindings.findChildViewById(view, R.id.third_text);
                     if(thirdText != null) {
                        // Only the root is kept. The view itself must be a LinearLayout or this
                        // cast throws.
                        return new ScrollListBinding((LinearLayout)view);
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attach set to false so that bind gets the new root itself rather than
      // parent. Passing parent still supplies the layout params.
      View view = inflater.inflate(R.layout.layout_scroll_list, parent, false);
      // parent must be non-null when attachToParent is true, since addView is called on it.
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
