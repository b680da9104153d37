/*
 * Opens a number-picker dialog for one auto-capture setting when run. The constructor captures the
 * category, sub-category, title, choices and preselected index, and run copies them into the
 * fragment's argument Bundle before showing it.
 */
package app.camera;

import android.os.Bundle;

import app.dialog.NumberPickerDialogFragment;

import java.util.ArrayList;
import java.util.Collection;

public final class AutoCaptureSettingDialogTask implements Runnable {
    public final int category;
    public final int selectedIndex;
    public final int subCategory;
    public final String title;
    public final ArrayList valueList;
    public final FragmentNavigator owner;

    @Override
    public final void run() {
        String str = title;
        Collection collection = valueList;
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        bundle.putInt("sub_category", subCategory);
        bundle.putString("title", str);
        // Every element of valueList must be a String, or toArray throws ArrayStoreException; an
        // empty list gives an empty array.
        bundle.putStringArray("setting_value_list", (String[]) collection.toArray(new String[0]));
        bundle.putInt("setting_value_index", selectedIndex);
        NumberPickerDialogFragment dialogFragment = new NumberPickerDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(owner.activity.getSupportFragmentManager(), "AutoCaptureCameraSettingDialog");
    }

    /**
     * Arguments come as category, subCategory, title, values, selected index, owner, so i3 is
     * stored in selectedIndex.
     */
    public AutoCaptureSettingDialogTask(int i, int i2, String str, ArrayList arrayList, int i3, FragmentNavigator activityHolder) {
        category = i;
        subCategory = i2;
        title = str;
        valueList = arrayList;
        selectedIndex = i3;
        owner = activityHolder;
    }
}
