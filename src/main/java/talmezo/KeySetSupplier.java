/*
 * Computes a key set on each invoke call through SetsKt.plusElements. Kind 0 joins primaryMap's
 * keys with extraPrimaryKeys, and any other kind joins secondaryMap's keys with
 * extraSecondaryKeys.
 */
package talmezo;

import java.util.Set;

import app.util.collections.SetsKt;

import functions.NoArgFunction;

public final class KeySetSupplier implements NoArgFunction {
  public final int kind;
  public final IndexedView mapHolder;
  public final ArrayBackingStore setHolder;

  public KeySetSupplier(IndexedView mapHolder, ArrayBackingStore setHolder, int kind) {
    this.kind = kind;
    this.mapHolder = mapHolder;
    this.setHolder = setHolder;
  }

  @Override
  public final Object invoke() {
    Set keys;
    // Nothing is cached, so each call reads the holders' current maps and extra keys.
    switch (this.kind) {
      case 0:
        keys = SetsKt.plusElements(this.mapHolder.primaryMap.keySet(), this.setHolder.extraPrimaryKeys());
        break;
      default:
        keys = SetsKt.plusElements(this.mapHolder.secondaryMap.keySet(), this.setHolder.extraSecondaryKeys());
    }

    return keys;
  }
}
