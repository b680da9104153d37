/*
 * Abstract data-binding base for the activity_splash layout, offering bind for an inflated view
 * and inflate for a fresh one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class ImageCardBinding extends ViewDataBinding {
   public static ImageCardBinding bind(View view) {
      // Throws ClassCastException if the binding the library builds for view is not an
      // ImageCardBinding.
      return (ImageCardBinding)ViewDataBinding.bind(null, view, R.layout.activity_splash);
   }

   public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (ImageCardBinding)inflateInternal(inflater, R.layout.activity_splash, parent, attachToParent, null);
   }

   public ImageCardBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
