package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_camera_menu. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class CameraMenuBinding extends RootOnlyBinding {
   public CameraMenuBinding(View view) {
      super(view);
   }

   public static CameraMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (CameraMenuBinding) inflateInternal(inflater, R.layout.fragment_camera_menu, parent, attachToParent, null);
   }
}
