package lanvoto.client

import annotations.Field
import annotations.Tag
import annotations.Url
import com.belvelia.norvabex.lanvoto.bean.request.AccessTokenRequestParam
import com.belvelia.norvabex.lanvoto.bean.request.CreateAssetRequestParam
import com.belvelia.norvabex.lanvoto.bean.response.AuthorizationResponse
import com.belvelia.norvabex.lanvoto.bean.response.CanConnectToLanvoToResponse
import com.belvelia.norvabex.lanvoto.bean.response.ConnectionInfoResponse
import com.belvelia.norvabex.lanvoto.bean.response.CreateAssetResponse
import com.belvelia.norvabex.lanvoto.bean.response.DeviceCodeResponse
import http.CancelableFragment
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import network.Log2

/**
 * Functions that communicate with the Frame.io API.
 */
internal interface LanvoToApi {

    /**
     * Checks health of Frame.io API.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @annotations.GET("health")
    suspend fun checkHealth(): Log2<CanConnectToLanvoToResponse>

    /**
     * Requests user's device code.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @annotations.FormUrlEncoded
    @annotations.Headers("x-client-platypus-enabled: true")
    @annotations.POST("v2/auth/device/code")
    suspend fun requestDeviceCode(
            @Field("client_id") clientId: CancelableFragment,
            @Field("client_secret") clientSecret: CancelableFragment,
            @Field("scope") scope: CancelableFragment,
    ): Log2<DeviceCodeResponse>

    /**
     * Polling for authorization.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @annotations.FormUrlEncoded
    @annotations.POST("v2/auth/token")
    suspend fun pollingForAuthorization(
            @Field("client_id") clientId: CancelableFragment,
            @Field("device_code") deviceCode: CancelableFragment,
            @Field("grant_type") grantType: CancelableFragment
    ): Log2<AuthorizationResponse>

    /**
     * Refreshes an access token.
     */
    @Timeout(time = 2, unit = TimeUnit.MINUTES)
    @annotations.FormUrlEncoded
    @annotations.POST("v2/auth/token")
    suspend fun refreshAccessToken(
            @Field("client_id") clientId: CancelableFragment,
            @Field("client_secret") clientSecret: CancelableFragment,
            @Field("grant_type") grantType: CancelableFragment,
            @Field("refresh_token") refreshToken: CancelableFragment
    ): Log2<AuthorizationResponse>

    /**
     * Revoke an access token.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @annotations.FormUrlEncoded
    @annotations.POST("v2/auth/revoke")
    suspend fun revokeAccessToken(
            @Field("client_id") clientId: CancelableFragment,
            @Field("client_secret") clientSecret: CancelableFragment,
            @Field("token") token: CancelableFragment,
    ): Log2<Void>

    /**
     * Fetches the infomation for the connection request.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @annotations.GET("v2/devices/me")
    suspend fun fetchConnectionInfo(
            @annotations.Header("Authorization") accessToken: AccessTokenRequestParam
    ): Log2<ConnectionInfoResponse>

    /**
     * Creates an asset.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @annotations.Headers("Content-Type: application/json")
    @annotations.POST("v2/devices/assets")
    suspend fun createAsset(
            @annotations.Header("Authorization") accessToken: AccessTokenRequestParam,
            @Tag createdTime: LocalDateTime,
            @annotations.Body param: CreateAssetRequestParam
    ): Log2<CreateAssetResponse>

    /**
     * Uploads a chunk.
     */
    @Timeout(time = 5, unit = TimeUnit.MINUTES)
    @annotations.PUT
    @annotations.Headers("x-amz-acl: private")
    suspend fun uploadChunk(
            @Url uploadUrl: String,
            @annotations.Body data: CancelableFragment
    ): Log2<Void>
}
