package app.binding2;

import android.view.View;

/**
 * Binding of fragment_iptc_custom. The layout binds no views and no variables; the mapper builds it from the
 * root view, and the screen looks its views up by id.
 */
public final class IptcCustomBinding extends RootOnlyBinding {
   public IptcCustomBinding(View view) {
      super(view);
   }
}
