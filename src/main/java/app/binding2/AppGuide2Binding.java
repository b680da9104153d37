package app.binding2;

import android.view.View;

/**
 * Binding of fragment_app_guide2. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class AppGuide2Binding extends RootOnlyBinding {
   public AppGuide2Binding(View view) {
      super(view);
   }
}
