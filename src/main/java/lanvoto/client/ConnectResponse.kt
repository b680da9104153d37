/*
 * Records whether a WebSocket connect succeeded, with the OkHttp Response when one exists.
 */
package lanvoto.client

import okhttp3.Response

internal data class ConnectResponse(
    val isSuccess: Boolean = false,
    val response: Response? = null
)
