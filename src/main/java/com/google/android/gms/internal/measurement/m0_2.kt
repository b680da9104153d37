package com.google.android.gms.internal.measurement

/**
 * One of the app's own small holders that the minifier merged into this package: two objects and
 * a kind. Kind 14 is the album list adapter's host, b the AlbumListFragment and c its RecyclerView.
 */
class m0_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean)
