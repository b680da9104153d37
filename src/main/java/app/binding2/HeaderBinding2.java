/*
 * Abstract data-binding base tied to fragment_frame_io_folder_select. bind wraps an existing view
 * and inflate creates the layout, and each casts the library's result to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class HeaderBinding2 extends ViewDataBinding {
   public static HeaderBinding2 bind(View view) {
      return (HeaderBinding2)ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_folder_select);
   }

   public static HeaderBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passes no binding component. attachToParent decides whether the inflated root joins
      // parent.
      return (HeaderBinding2)inflateInternal(inflater, R.layout.fragment_frame_io_folder_select, parent, attachToParent, null);
   }

   public HeaderBinding2(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
