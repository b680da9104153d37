package app.resources

import android.content.Context

/**
 * Reads the app's string resources for the stores and view models that are given it.
 */
class ResourceResolver(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
    fun getColor(id: Int): Int = context.getColor(id)
}
