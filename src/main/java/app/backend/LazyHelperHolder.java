/*
 * Creates one Helper at construction and keeps it in a final field.
 */
package app.backend;

import helper.Helper;

public final class LazyHelperHolder {
    public static final TagLogger log = new TagLogger(LazyHelperHolder.class);

    public final Helper helper;

    public LazyHelperHolder(){helper = new Helper();}
}
