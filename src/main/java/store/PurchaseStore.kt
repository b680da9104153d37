package store

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import preferences.PreferenceKeys

/**
 * The preferences file in which PlayBillingManager records validated purchases.
 */
class PurchaseStore(context: Context, val keys: PreferenceKeys) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(keys.preferencesName, Context.MODE_PRIVATE)

    companion object {
        /**
         * Product IDs are stored Base64-encoded (UTF-8, no line breaks).
         */
        fun encodeProductId(id: String): String =
            Base64.encodeToString(id.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
