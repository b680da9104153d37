/*
 * Holds one shared static array of twelve integer attribute ids in a fixed order.
 */
package app.styles;

public abstract class ThemeAttributes {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130969046, 2130969291, 2130969331, 2130969338};
}
