/*
 * Abstract data-binding base for fragment_frame_io_file_format_select. bind wraps an already
 * inflated view and inflate creates the layout, and both return the library's binding cast to this
 * type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class ScrollViewBinding extends ViewDataBinding {
   public static ScrollViewBinding bind(View view) {
      return (ScrollViewBinding)ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_file_format_select);
   }

   public static ScrollViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (ScrollViewBinding)inflateInternal(inflater, R.layout.fragment_frame_io_file_format_select, parent, attachToParent, null);
   }

   /**
    * Passes the component, root view and field count unchanged to ViewDataBinding.
    */
   public ScrollViewBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
