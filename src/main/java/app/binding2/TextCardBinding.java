/*
 * Abstract data-binding base for fragment_frame_io_first_message, offering bind for an existing
 * view and inflate for a new one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class TextCardBinding extends ViewDataBinding {
   public static TextCardBinding bind(View view) {
      return (TextCardBinding)ViewDataBinding.bind(null, view, R.layout.fragment_frame_io_first_message);
   }

   public static TextCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent decides whether the inflated root is added to parent, and the result is
      // cast to this type.
      return (TextCardBinding)inflateInternal(inflater, R.layout.fragment_frame_io_first_message, parent, attachToParent, null);
   }

   public TextCardBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
