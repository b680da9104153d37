package app.registry;

import java.util.Map;
import java.util.Set;

public abstract class MultimapBase {
    /**
     * Lazily created map view, see {@link #asMap()}.
     */
    private transient Map cachedAsMap;

    /**
     * Lazily created entry set, see {@link #entries()}.
     */
    private transient Set cachedEntries;

    public MultimapBase() {}

    /**
     * Equality depends only on the asMap contents, so instances of different subclasses with equal
     * maps are equal.
     */
    @Override public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof MultimapBase) {
            MultimapBase that = (MultimapBase) object;
            return this.asMap().equals(that.asMap());
        }
        return false;
    }

    /**
     * Hashes the same map view that equals compares, keeping the two consistent.
     */
    @Override public final int hashCode() {
        return asMap().hashCode();
    }

    @Override public final String toString() {
        // Needs createAsMap to return a MapView; any other map throws ClassCastException here.
        return ((MapView) asMap()).delegate.toString();
    }

    /**
     * Returns the map view, creating and caching it on first use.
     */
    public final Map asMap() {
        Map result = cachedAsMap;
        // A null result is never cached, so createAsMap runs again on the next call.
        return (result == null) ? cachedAsMap = createAsMap() : result;
    }

    public abstract Map createAsMap();

    /**
     * Returns the entry set, creating and caching it on first use.
     */
    public final Set entries() {
        Set result = cachedEntries;
        return (result == null) ? cachedEntries = createEntries() : result;
    }

    public abstract Set createEntries();

    public abstract boolean containsEntry(Object key, Object value);

    public MultimapBase(int i) {}
}
