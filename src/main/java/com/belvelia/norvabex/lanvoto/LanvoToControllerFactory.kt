package com.belvelia.norvabex.lanvoto

import lanvoto.client.LanvoToC2cClient

/**
 * Builds the cloud client for a client version and a supplier of the app's Context.
 */
class LanvoToControllerFactory {
    fun create(clientVersion: String, contextSupplier: () -> Any?): LanvoToC2cApiInterface =
        LanvoToC2cClient(clientVersion, contextSupplier)
}
