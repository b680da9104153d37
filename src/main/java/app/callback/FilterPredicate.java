package app.callback;

import app.camera.ContentMatchFilter;
import app.camera.DeviceFilter;

import functions.OneArgFunction;

import java.util.function.Predicate;

/**
 * Predicate that forwards to a delegate chosen by kind. The delegate must return a Boolean,
 * otherwise the cast throws ClassCastException.
 */
public final class FilterPredicate implements Predicate {
    public final int kind;
    public final OneArgFunction delegate;

    public FilterPredicate(OneArgFunction delegate, int k) {
        this.kind = k;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(Object obj) {
        // kind must match the delegate's real type. Kind 0 and any unlisted value cast to
        // SwitchFunction, 5 casts to DeviceFilter, and 1-4 and 6-7 cast to ContentMatchFilter.
        switch (kind) {
            case 0:
                return ((Boolean) ((SwitchFunction) delegate).invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) ((ContentMatchFilter) delegate).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((ContentMatchFilter) delegate).invoke(obj)).booleanValue();
            case 3:
                return ((Boolean) ((ContentMatchFilter) delegate).invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) ((ContentMatchFilter) delegate).invoke(obj)).booleanValue();
            case 5:
                return ((Boolean) ((DeviceFilter) delegate).invoke(obj)).booleanValue();
            case 6:
                return ((Boolean) ((ContentMatchFilter) delegate).invoke(obj)).booleanValue();
            case 7:
                return ((Boolean) ((ContentMatchFilter) delegate).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((SwitchFunction) delegate).invoke(obj)).booleanValue();
        }
    }
}
