/*
 * Abstract data-binding base for fragment_pager. Its static bind and inflate helpers cast the
 * library-built binding to this type, so a mismatched class throws ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import com.belvelia.norvabex.R;

public abstract class TrailerBinding extends ViewDataBinding {
   public static TrailerBinding bind(View view) {
      return (TrailerBinding)ViewDataBinding.bind(null, view, R.layout.fragment_pager);
   }

   public static TrailerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (TrailerBinding)inflateInternal(inflater, R.layout.fragment_pager, parent, attachToParent, null);
   }

   /**
    * Forwards the component, root view and field count to ViewDataBinding unchanged.
    */
   public TrailerBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
