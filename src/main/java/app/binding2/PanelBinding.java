/*
 * Abstract data-binding base for fragment_nics_privacy_policy. Its bind and inflate helpers return
 * the library-built binding cast to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class PanelBinding extends ViewDataBinding {
   public static PanelBinding bind(View view) {
      return (PanelBinding)ViewDataBinding.bind(null, view, R.layout.fragment_nics_privacy_policy);
   }

   public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The cast fails if the binding built for the layout is of another class.
      return (PanelBinding)inflateInternal(inflater, R.layout.fragment_nics_privacy_policy, parent, attachToParent, null);
   }

   public PanelBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
