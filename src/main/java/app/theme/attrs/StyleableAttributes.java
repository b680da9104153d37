/*
 * Holds one static table of eleven integer attribute ids and nothing else.
 */
package app.theme.attrs;

public abstract class StyleableAttributes
{
  public static final int[] attrIds = new int[] { 16842927, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969028, 2130969112 };
}
