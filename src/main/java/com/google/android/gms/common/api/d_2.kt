package com.google.android.gms.common.api

/**
 * The app's two-value holder that the minifier filed under a Play services name: a kind and the
 * two values its users cast (kind 15, the camera setting screen's use case: c the stored camera
 * settings, d the application; the timestamp kinds of NestedBitSet keep an AtomicLong in d).
 */
class d_2(@JvmField val kind: Int, @JvmField val c: Any?, @JvmField val d: Any?)
