/*
 * Wraps a two-dimensional Object array, stored as given, in a final field.
 */
package app.backend;

public final class ObjectTable {
  public final Object[][] table;

  public ObjectTable(Object[][] table) {
    this.table = table;
  }
}
