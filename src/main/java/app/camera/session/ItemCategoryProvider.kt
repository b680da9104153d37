/*
 * Returns the tracked item categories from the settings store and seeds them from ItemCategory
 * only when the store is empty. Once any row exists, constants added to the enum later are never
 * written.
 */
package app.camera.session

import app.realm.store.FtpSettingRepository
import app.realm.store.IntFieldTransaction
import app.data.TrackedItem
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory

class ItemCategoryProvider(
    val store: FtpSettingRepository,
    application: NorvabexApplication
) {

    /**
     * Fetches all item categories. If none exist, seeds the database
     * from the predefined ItemCategory enum and returns them.
     */
    fun getCategories(): ArrayList<TrackedItem> {
        val categories = store.getTrackedItems()
        if (categories.isEmpty()) {
            // Each constant gets its own transaction holding its name, its ordinal and 0, so a
            // failure partway through leaves the rows already written.
            ItemCategory.values().forEach { category ->
                store.realm.executeTransaction(
                    IntFieldTransaction(
                        category.name,
                        category.ordinal,
                        0
                    )
                )
            }
            // The store is read again so that the returned list holds the rows just written.
            return store.getTrackedItems()
        }
        return categories
    }
}
