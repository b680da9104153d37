package norvabex.lanvoto

import lanvoto.client.HttpClientHolder

/**
 * Read on each call, so a changed client version is picked up; may be null.
 */
internal object DefaultValueSupplier : Function0<String?> {
    override fun invoke(): String? = HttpClientHolder.packageName
}
