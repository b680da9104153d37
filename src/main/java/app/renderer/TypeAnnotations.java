/*
 * Constant set of two c_2 values, named kotlin.internal.NoInfer and kotlin.internal.Exact, built
 * by P6.k_2.B.
 */
package app.renderer;

import java.util.Set;

import N7.c_2;

public abstract class TypeAnnotations {
  public static final Set NO_INFER_AND_EXACT = P6.k_2.B(new c_2[] {
    new c_2("kotlin.internal.NoInfer"),
    new c_2("kotlin.internal.Exact")
  });
}
