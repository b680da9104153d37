/*
 * Returns the list it was given on every invoke, whatever kind holds.
 */
package talmezo;

import java.util.ArrayList;

import functions.NoArgFunction;

public final class ListSupplier implements NoArgFunction {
  public final int kind;
  public final ArrayList items;

  public ListSupplier(int kind, ArrayList items) {
    this.kind = kind;
    this.items = items;
  }

  @Override
  public final Object invoke() {
    ArrayList result;
    // All three branches yield the same reference, so every caller shares the one list and sees
    // any change made to it.
    switch (this.kind) {
      case 0:
        result = this.items;
        break;
      case 1:
        result = this.items;
        break;
      default:
        result = this.items;
    }

    return result;
  }
}
