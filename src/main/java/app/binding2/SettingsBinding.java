/*
 * Abstract data-binding base for the fragment_ac layout, with static bind and inflate helpers that
 * cast the library-built binding to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

public abstract class SettingsBinding extends ViewDataBinding {
   public static SettingsBinding bind(View view) {
      // Throws ClassCastException if the binding built for view is not a SettingsBinding.
      return (SettingsBinding)ViewDataBinding.bind(null, view, R.layout.fragment_ac);
   }

   public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (SettingsBinding)inflateInternal(inflater, R.layout.fragment_ac, parent, attachToParent, null);
   }

   public SettingsBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
