package lanvoto.client

import stubs.lanvoto.LanvoToCloudServer

/**
 * The one replacement cloud server of a test run; the client is pointed at it before first use.
 */
object CloudServer {
    val server by lazy { LanvoToCloudServer(pollInterval = 0).also { System.setProperty("lanvoto.api.url", it.baseUrl) } }
}
