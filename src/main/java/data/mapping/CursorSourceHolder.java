/*
 * Wraps one MappedSource in a final field, which CursorResultMapper's set constructor reads.
 */
package data.mapping;

import data.source.MappedSource;

public final class CursorSourceHolder {
    public final MappedSource source;

    public CursorSourceHolder(MappedSource source) {
        this.source = source;
    }
}
