/*
 * LiveData observer that enables one options menu item from the observed value: variant 0 enables
 * copy when the list has entries, variant 1 enables a notification item the same way, and any
 * other variant enables another notification item only while the Boolean is false. A null value
 * leaves the item as is.
 */
package app.camera.menu;

import android.view.Menu;

import androidx.lifecycle.Observer;

import com.belvelia.norvabex.R;
import java.util.List;

public final class MenuEnableObserver implements Observer {
    public final int variant;
    public final Menu menu;

    public MenuEnableObserver(int i, Menu menu) {
        this.variant = i;
        this.menu = menu;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                List list2 = (List) obj;
                if (list2 != null) {
                    this.menu.findItem(R.id.menu_copy).setEnabled(!list2.isEmpty());
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                if (list != null) {
                    this.menu.findItem(R.id.action_notification_list_67).setEnabled(!list.isEmpty());
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    // Inverted: TRUE disables the item, FALSE enables it.
                    this.menu.findItem(R.id.action_notification_list_87).setEnabled(!bool.booleanValue());
                    return;
                }
                return;
        }
    }
}
