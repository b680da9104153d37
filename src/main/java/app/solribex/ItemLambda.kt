package app.solribex

import app.resources.ResourceResolver

/**
 * Looks up the texts of a transfer progress item by string resource id.
 */
class ItemLambda(private val resourceResolver: ResourceResolver) : (Int) -> String {
    override fun invoke(id: Int): String = resourceResolver.getString(id)
}
