package app.metadata;

import java.util.ArrayList;

/** A tag code and the values last written for it to an XMP object. */
public final class PendingProperty {
    public int tagCode;
    /**
     * Strings from the latest write; a rewrite replaces them, never appends.
     */
    public ArrayList values;
}
