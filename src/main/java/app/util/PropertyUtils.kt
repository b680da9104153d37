/*
 * True exactly when the K_2's getter is null.
 */
package app.util

import p7.K_2

val K_2.hasNoGetter: Boolean
	get() = getter == null
