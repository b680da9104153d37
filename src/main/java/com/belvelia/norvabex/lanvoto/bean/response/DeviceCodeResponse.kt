/*
 * Gson maps a device-authorization reply into this class: the device and user codes, the expiry,
 * the polling interval and a verification link, with every field nullable and none defaulted.
 */
package com.belvelia.norvabex.lanvoto.bean.response

import com.google.gson.annotations.SerializedName

data class DeviceCodeResponse(
    @SerializedName("device_code")
    val deviceCode: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @SerializedName("interval")
    val interval: Int?,
    @SerializedName("user_code")
    val userCode: String?,
    @SerializedName("verification_uri_complete")
    val verificationUriComplete: String?
)
