/*
 * Adapts a one-argument function into a java.util.function.Predicate by casting the delegate
 * according to a kind code and unboxing the Boolean it returns.
 */
package app.callback;

import kotlin.jvm.functions.Function1;

import functions.OneArgFunction;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    /**
     * Fixed at construction with no check against the delegate; test reads it to pick the cast.
     */
    public final int kind;
    public final OneArgFunction delegate;

    /**
     * Arguments come as delegate first and kind second, the reverse of the field order.
     */
    public FilterPredicate(OneArgFunction delegate, int k) {
        this.kind = k;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(Object obj) {
        // kind must match the delegate's real type. Kind 0 and any unlisted value cast to
        // SwitchFunction; 1-7 call the delegate as a plain Function1 (the DeviceFilter and ContentMatchFilter lambdas).
        switch (kind) {
            case 0:
                // The delegate must return a non-null Boolean, since a null result fails on
                // unboxing and any other type fails on the cast; the same holds for every case
                // below.
                return ((Boolean) ((SwitchFunction) delegate).invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            case 3:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            case 5:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            case 6:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            case 7:
                return ((Boolean) ((Function1) delegate).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((SwitchFunction) delegate).invoke(obj)).booleanValue();
        }
    }
}
