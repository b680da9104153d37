package kotlinx.coroutines;

import android.os.Bundle;

import app.dialog.AlertDialogFragment;
import app.action.factories.ActionRegistry;
import camera.ptpclient.ShortCommandBase;

import java.util.Set;

/**
 * The app's own helpers that the minifier outlined into a class of this package: string joins and
 * the arguments of the shared confirm dialog. Not a coroutines API.
 */
public final class a_2 {
    private a_2() {
    }

    /** Prefix followed by the value, e.g. "size:" and 3 give "size:3". */
    public static String a(Object value, String prefix) {
        return prefix + value;
    }

    public static String c(Object first, Object second) {
        return first + String.valueOf(second);
    }

    public static String d(Object first, Object second, Object third) {
        return first + String.valueOf(second) + third;
    }

    public static String e(Object first, Object second, Object third, Object fourth, Object fifth) {
        return first + String.valueOf(second) + third + fourth + fifth;
    }

    /** Appends both parts to the builder and returns its text. */
    public static String g(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Puts the two button labels into the arguments under their keys and returns a new confirm
     * dialog; the caller sets the arguments on it.
     */
    public static AlertDialogFragment n(Bundle args, String positiveKey, String positive, String negativeKey, String negative) {
        args.putString(positiveKey, positive);
        args.putString(negativeKey, negative);
        return new AlertDialogFragment();
    }

    /** The message built from a label and a value; name is the parameter it is checked as. */
    public static String o(String label, Object value, String name) {
        String message = label + value;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, name);
        return message;
    }

    public static String s(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * The camera registry's check for a property getter: adds the GetDevicePropValue operation
     * codes to operations and tells whether the camera reported all of them.
     */
    public static boolean q(Set properties, ActionRegistry registry, Set operations) {
        operations.addAll(ShortCommandBase.getCallOperationCodes());
        return registry.supportsOperations(operations);
    }

    /**
     * The camera registry's check for a property: adds code to properties and tells whether the
     * camera reported every code in operations.
     */
    public static boolean r(short code, Set properties, ActionRegistry registry, Set operations) {
        properties.add(code);
        return registry.supportsOperations(operations);
    }
}
