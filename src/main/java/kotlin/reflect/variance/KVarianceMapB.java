/*
 * Same table with another case order: IN is 1, INVARIANT 2 and OUT 3, indexed by ordinal.
 */
package kotlin.reflect.variance;

import kotlin.reflect.KVariance;

// Maps KVariance constants to the case numbers of a switch statement.
public abstract class KVarianceMapB {
   public static final int[] $SwitchMap$kotlin$reflect$KVariance;

   static {
      // Sized by values() so every ordinal has a slot, with 0 for any constant not listed.
      int[] cases = new int[KVariance.values().length];
      try {
         cases[KVariance.IN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[KVariance.INVARIANT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[KVariance.OUT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$kotlin$reflect$KVariance = cases;
   }
}
