/*
 * Derives new N7_2 values that keep the receiver's b and c fields but supply a lazily built third
 * component, either under a substitution or with extra annotations.
 */
package app.util

import B7.a_2
import B7.b_2
import B7.g_2
import B7.i_2
import com.google.android.gms.internal.mlkit_vision_pose_common.N7_2
import kotlin.LazyThreadSafetyMode
import p7.f_2
import v7.n_2

fun N7_2.copyWithSubstitution(substitution: f_2, newOwner: n_2? = null): N7_2 {
	// With LazyThreadSafetyMode.NONE, the value is computed on first access without
	// synchronization, so it must not be first read from several threads at once.
	val newType = lazy(LazyThreadSafetyMode.NONE, a_2(0, this, substitution))

	return N7_2(
		this.b as b_2,
		if (newOwner != null) g_2(this, substitution, newOwner, 0) else this.c as i_2,
		newType
	)
}

fun N7_2.addAnnotations(additionalAnnotations: q7.g_2): N7_2 {
	// An empty annotation set returns the receiver itself, not a new N7_2.
	if (additionalAnnotations.isEmpty())
		return this

	val newType = lazy(LazyThreadSafetyMode.NONE, a_2(1, this, additionalAnnotations))

	return N7_2(
		this.b as b_2,
		this.c as i_2,
		newType
	)
}
