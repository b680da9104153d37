package app.binding2;

import android.view.View;

/**
 * Binding of fragment_image_detail. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class ImageDetailBinding extends RootOnlyBinding {
   public ImageDetailBinding(View view) {
      super(view);
   }
}
