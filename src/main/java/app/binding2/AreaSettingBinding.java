package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_area_setting. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class AreaSettingBinding extends RootOnlyBinding {
   public AreaSettingBinding(View view) {
      super(view);
   }

   public static AreaSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (AreaSettingBinding) inflateInternal(inflater, R.layout.fragment_area_setting, parent, attachToParent, null);
   }
}
