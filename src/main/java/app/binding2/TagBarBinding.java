package app.binding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    /** Built from the inflated layout: its views mapped by id (slot 0 the root), the layout tag cleared. */
    public TagBarBinding(View root) {
        this(root, mapBindings(null, root, 13, null, TagBarBinding.sViewsWithIds));
    }

    private TagBarBinding(View root, Object[] bindings) {
        this(null, root, 0);
        // Count 13 gives slots 0 to 12. The layout is read as four groups of
        // LinearLayout, ImageView and TextView at slots 1 to 3, 4 to 6, 7 to 9
        // and 10 to 12.
        ImageView firstImage = (ImageView) bindings[2];
        LinearLayout firstLinearLayout = (LinearLayout) bindings[1];
        TextView firstText = (TextView) bindings[3];
        ImageView secondImage = (ImageView) bindings[11];
        LinearLayout secondLinearLayout = (LinearLayout) bindings[10];
        TextView secondText = (TextView) bindings[12];
        ImageView thirdImage = (ImageView) bindings[8];
        LinearLayout thirdLinearLayout = (LinearLayout) bindings[7];
        TextView thirdText = (TextView) bindings[9];
        ImageView fourthImage = (ImageView) bindings[5];
        LinearLayout fourthLinearLayout = (LinearLayout) bindings[4];
        TextView fourthText = (TextView) bindings[6];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
