/*
 * Fills the table with INVARIANT as 1, IN as 2 and OUT as 3, indexed by ordinal, for switches on
 * KVariance.
 */
package kotlin.reflect.variance;

import kotlin.reflect.KVariance;

// Maps KVariance constants to the case numbers of a switch statement.
public abstract class KVarianceMapA {
   public static final int[] $SwitchMap$kotlin$reflect$KVariance;

   static {
      int[] cases = new int[KVariance.values().length];
      // A constant missing at runtime throws NoSuchFieldError; catching it leaves that slot at 0.
      try {
         cases[KVariance.INVARIANT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[KVariance.IN.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         cases[KVariance.OUT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$kotlin$reflect$KVariance = cases;
   }
}
