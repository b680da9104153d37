package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_camera_setting_af_wb. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class CameraSettingAfWbBinding extends RootOnlyBinding {
   public CameraSettingAfWbBinding(View view) {
      super(view);
   }

   public static CameraSettingAfWbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (CameraSettingAfWbBinding) inflateInternal(inflater, R.layout.fragment_camera_setting_af_wb, parent, attachToParent, null);
   }
}
