package app.theme2;

/**
 * Theme styleable attributes array.
 */
public abstract class ThemeAttributes {
    /** All resolved theme attribute IDs. */
    public static final int[] attrIds = { 0x7f040316 };
}
