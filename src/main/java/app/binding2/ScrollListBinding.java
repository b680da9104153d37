package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * bind checks that all six child views exist before wrapping the root. Only the root is kept as a
 * field.
 */
public final class ScrollListBinding implements androidx.viewbinding.ViewBinding {
   public final LinearLayout root;

   public ScrollListBinding(LinearLayout root) {
      this.root = root;
   }

   public static ScrollListBinding bind(View view) {
      LinearLayout layout = (LinearLayout)ViewBindings.findChildViewById(view, 2131296451);
      // missingId always holds the id currently being looked up, so the exception names the first
      // absent view in this order.
      int missingId = 2131296451;
      if(layout != null) {
         missingId = 2131296452;
         NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(view, 2131296452);
         if(scrollView != null) {
            missingId = 2131296871;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, 2131296871);
            if(recyclerView != null) {
               missingId = 2131297284;
               TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131297284);
               if(firstText != null) {
                  missingId = 2131297285;
                  TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131297285);
                  if(secondText != null) {
                     missingId = 2131297286;
                     TextView thirdText = (TextView)ViewBindings.findChildViewById(view, 2131297286);
                     if(thirdText != null) {
                        // The root itself must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new ScrollListBinding((LinearLayout)view);
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      // Reported as a NullPointerException carrying the resource name of the first missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ScrollListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with false and adding afterwards makes bind receive the inflated root itself.
      // parent must be non-null when attachToParent is true.
      View view = inflater.inflate(2131492909, parent, false);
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
