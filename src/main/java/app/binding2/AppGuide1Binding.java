package app.binding2;

import android.view.View;

/**
 * Binding of fragment_app_guide1. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class AppGuide1Binding extends RootOnlyBinding {
   public AppGuide1Binding(View view) {
      super(view);
   }
}
