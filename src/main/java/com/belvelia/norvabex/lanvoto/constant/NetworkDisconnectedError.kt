package com.belvelia.norvabex.lanvoto.constant

/**
 * A request that could not leave the device because it has no network.
 */
object NetworkDisconnectedError : NetworkError()
