package app.util;

import android.os.Bundle;

import camera.ptpclient.ShortCommandBase;

import java.util.HashSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.view.Menu;
import android.view.MenuInflater;

/**
 * Base class of the value classes, with the static helpers that their toString calls, and the
 * outlined bundle and fragment-transaction helpers that the screens call.
 */
public class FragmentUtils {

    public static void appendSimpleName(Class<?> type, StringBuilder builder, String value) {
        builder.append(type.getSimpleName()).append(value);
    }

    /** A bundle holding the two strings; an equal second key replaces the first value. */
    public static Bundle createStringBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** A transaction of the second manager with the given enter and exit animations. */
    public static FragmentTransaction createTransition(FragmentManager factory, FragmentManager manager, int enter, int exit) {
        return manager.beginTransaction().setCustomAnimations(enter, exit);
    }

    /** As createTransition, removing the fragment; the caller commits. */
    public static FragmentTransaction createTransitionWithListener(FragmentManager factory, FragmentManager manager, int enter, int exit, Fragment fragment) {
        return createTransition(factory, manager, enter, exit).remove(fragment);
    }

    /** Shows or hides the menu's item with this id; the inflater and name are the outlined call's own. */
    public static void setMenuItemVisible(MenuInflater inflater, String name, Menu menu, int id, boolean visible) {
        menu.findItem(id).setVisible(visible);
    }

    /**
     * Adds the GetDevicePropValue operation codes to operations and returns a new, empty set for
     * the property codes to check.
     */
    public static HashSet mergeIntoSet(HashSet operations) {
        operations.addAll(ShortCommandBase.getCallOperationCodes());
        return new HashSet();
    }
}
