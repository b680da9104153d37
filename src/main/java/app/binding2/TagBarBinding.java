package app.binding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvelia.norvabex.R;

/**
 * Binding of fragment_tag_bar, the camera screen's four tabs (album, live view, camera settings,
 * auto capture), each a tab layout with its icon and text. The mapper builds it from the root view;
 * the screen looks the tabs up by id. The layout binds no variables.
 */
public final class TagBarBinding extends ViewDataBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;

   // Slots follow the layout's order: album 1 to 3, live view 4 to 6, camera settings 7 to 9 and
   // auto capture 10 to 12, each tab, icon, text.
   static {
      sViewsWithIds.put(R.id.album_mode_tab, 1);
      sViewsWithIds.put(R.id.album_mode_icon, 2);
      sViewsWithIds.put(R.id.album_mode_text, 3);
      sViewsWithIds.put(R.id.liveview_mode_tab, 4);
      sViewsWithIds.put(R.id.liveview_mode_icon, 5);
      sViewsWithIds.put(R.id.liveview_mode_text, 6);
      sViewsWithIds.put(R.id.camera_settings_mode_tab, 7);
      sViewsWithIds.put(R.id.camera_settings_mode_icon, 8);
      sViewsWithIds.put(R.id.camera_settings_mode_text, 9);
      sViewsWithIds.put(R.id.autocapture_mode_tab, 10);
      sViewsWithIds.put(R.id.autocapture_mode_icon, 11);
      sViewsWithIds.put(R.id.autocapture_mode_text, 12);
   }

   public TagBarBinding(DataBindingComponent component, View view, int localFieldCount) {
      super(component, view, localFieldCount);
   }

   public static TagBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return (TagBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tag_bar, root, attachToRoot, null);
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }
}
