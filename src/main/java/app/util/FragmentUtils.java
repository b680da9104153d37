package app.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import camera.ptpclient.ShortCommandBase;

import java.util.HashSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Iterator;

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

    /** Inflates the layout with the parent's context; the name is the outlined call's label. */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot, String name) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Advances the iterator and returns the exception that its caller throws. */
    public static ClassCastException iteratorClassCastFailure(Iterator<?> iterator) {
        iterator.next();
        return new ClassCastException();
    }

    public static int scaledIndex(int base, int value, int divisor, int term) {
        return (base * value) / divisor + term;
    }

    public static String concat3(String base, String value1, String value2) {
        return new StringBuilder(base).append(value1).append(value2).toString();
    }

    public static StringBuilder newBuilderWith4(String base, String value1, String value2, String value3, String value4) {
        return new StringBuilder(base).append(value1).append(value2).append(value3).append(value4);
    }

    /** Each id must exist in the menu: findItem returns null otherwise, and this throws. */
    public static void setMenuItemsVisible(Menu menu, int id1, boolean visible1, int id2, boolean visible2) {
        menu.findItem(id1).setVisible(visible1);
        menu.findItem(id2).setVisible(visible2);
    }

    /** Shows or hides the menu's item with this id; the inflater and name are the outlined call's own. */
    public static void setMenuItemVisible(MenuInflater inflater, String name, Menu menu, int id, boolean visible) {
        menu.findItem(id).setVisible(visible);
    }

    /** Shows or hides the menu's two items with these ids. */
    public static void setItemsVisible(Menu menu, int id1, boolean visible1, int id2, boolean visible2) {
        menu.findItem(id1).setVisible(visible1);
        menu.findItem(id2).setVisible(visible2);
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
