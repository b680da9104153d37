/*
 * Holds the one LanvoToApi, built by ApiServiceFactory on first use.
 */
package lanvoto.client

import norvabex.lanvoto.ApiServiceFactory

internal object LanvoToApiHolder {
    val api: LanvoToApi by lazy(ApiServiceFactory)
}
