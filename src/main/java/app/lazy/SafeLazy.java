/*
 * Computes a value on the first getValue and caches it in b, publishing it with compareAndSet so
 * that concurrent callers all get the one stored value.
 */
package app.lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import O6.c_2;
import O6.i_2;
import functions.a_2;

import kotlin.InitializedLazyImpl;

public final class SafeLazy implements c_2, Serializable {
  /**
   * Renaming b or changing its type makes newUpdater fail when the class initializes.
   */
  public static final AtomicReferenceFieldUpdater VALUE_UPDATER;

  static {
    // Field "b" is resolved by name.
    VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
  }

  public volatile a_2 initializer;
  public volatile Object b;

  /**
   * Java serialization writes an InitializedLazyImpl in this object's place, so serializing forces
   * the value to be computed.
   */
  private final Object writeReplace() {
    return new InitializedLazyImpl(this.getValue());
  }

  @Override
  public final Object getValue() {
    Object v = this.b;
    if (v != i_2.a) {
      return v;
    }
    a_2 init = this.initializer;
    if (init != null) {
      // Several threads may run the initializer at once; only the first compareAndSet stores its
      // result, and the others return that stored value.
      Object newValue = init.invoke();

      AtomicReferenceFieldUpdater a = VALUE_UPDATER;
      while (true) {
        if (a.compareAndSet(this, i_2.a, newValue)) {
          // Cleared after publishing so the initializer is no longer referenced.
          this.initializer = null;
          return newValue;
        }
        if (a.get(this) != i_2.a) {
          break;
        }
      }
    }
    return this.b;
  }

  @Override
  public final String toString() {
    // Reads b directly so that toString never runs the initializer.
    return this.b != i_2.a ? String.valueOf(this.getValue())
        : "Lazy value not initialized yet.";
  }
}
