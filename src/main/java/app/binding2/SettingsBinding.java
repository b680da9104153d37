package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Base tied to one layout id; bind and inflate use the same id and must stay consistent.
 */
public abstract class SettingsBinding extends ViewDataBinding {
   public static SettingsBinding bind(View view) {
      // The cast assumes this view was inflated from that layout.
      return (SettingsBinding)ViewDataBinding.bind(null, view, 2131492940);
   }

   public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (SettingsBinding)inflateInternal(inflater, 2131492940, parent, attachToParent, null);
   }

   public SettingsBinding(Object component, View view, int fieldCount) {
      super(component, view, fieldCount);
   }
}
