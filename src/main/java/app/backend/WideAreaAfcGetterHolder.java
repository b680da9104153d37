/*
 * Holds one final reference to a WideAreaAfcGetter for later use.
 */
package app.backend;

public final class WideAreaAfcGetterHolder {
    public final WideAreaAfcGetter getter;

    public WideAreaAfcGetterHolder(WideAreaAfcGetter getter) {
        this.getter = getter;
    }
}
