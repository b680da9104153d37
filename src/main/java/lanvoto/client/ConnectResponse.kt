package lanvoto.client

import http.Response

/**
 * The defaults describe a failed connection that has no response.
 */
internal data class ConnectResponse(
    val isSuccess: Boolean = false,
    val response: Response? = null
)
