/*
 * Parses a connection's details with Gson into nested objects whose properties are all nullable,
 * so any key missing from the answer leaves its property null.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class ConnectionInfoResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("project") val project: Project? = null,
    @SerializedName("authorization") val authorization: Authorization? = null,
    @SerializedName("status") val status: Status? = null,
) {
    data class Project(@SerializedName("name") val name: String? = null)

    data class Authorization(@SerializedName("creator") val creator: Creator? = null)

    data class Creator(@SerializedName("name") val name: String? = null)

    /**
     * Gson matches status by the SerializedName strings below; a value matching neither is read as
     * null.
     */
    enum class Status {
        @SerializedName("resumed") RESUMED,
        @SerializedName("paused") PAUSED,
    }
}
