package preferences

/**
 * The preferences file and keys PurchaseStore reads and writes.
 */
class PreferenceKeys(
    val preferencesName: String,
    val productIdsKey: String,
    val expirationDateKey: String,
    val lastCheckedDateKey: String,
)
