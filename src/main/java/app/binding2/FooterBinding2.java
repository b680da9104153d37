/*
 * Abstract data-binding base for the fragment_onboarding layout. Its static helpers bind an
 * existing view or inflate the layout, then cast the result to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class FooterBinding2 extends ViewDataBinding {
   public static FooterBinding2 bind(View view) {
      // The cast throws ClassCastException if the binding built for view is not a FooterBinding2.
      return (FooterBinding2)ViewDataBinding.bind(null, view, R.layout.fragment_onboarding);
   }

   public static FooterBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (FooterBinding2)inflateInternal(inflater, R.layout.fragment_onboarding, parent, attachToParent, null);
   }

   public FooterBinding2(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
