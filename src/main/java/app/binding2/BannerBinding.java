package app.binding2;

import android.view.View;

/**
 * Binding of fragment_free_plan_detail. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class BannerBinding extends RootOnlyBinding {
   public BannerBinding(View view) {
      super(view);
   }
}
