package lanvoto.client

import retrofit2.http.Part
import retrofit2.http.Tag
import retrofit2.http.Url
import com.belvelia.norvabex.lanvoto.bean.request.AccessTokenRequestParam
import com.belvelia.norvabex.lanvoto.bean.request.CreateAssetRequestParam
import com.belvelia.norvabex.lanvoto.bean.response.AuthorizationResponse
import com.belvelia.norvabex.lanvoto.bean.response.CanConnectToLanvoToResponse
import com.belvelia.norvabex.lanvoto.bean.response.ConnectionInfoResponse
import com.belvelia.norvabex.lanvoto.bean.response.CreateAssetResponse
import com.belvelia.norvabex.lanvoto.bean.response.DeviceCodeResponse
import okhttp3.RequestBody
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import retrofit2.Response

/**
 * Functions that communicate with the Frame.io API.
 */
internal interface LanvoToApi {

    /**
     * Checks health of Frame.io API.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @retrofit2.http.GET("health")
    suspend fun checkHealth(): Response<CanConnectToLanvoToResponse>

    /**
     * Requests user's device code.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @retrofit2.http.Multipart
    @retrofit2.http.Headers("x-client-platypus-enabled: true")
    @retrofit2.http.POST("v2/auth/device/code")
    suspend fun requestDeviceCode(
            @Part("client_id") clientId: RequestBody,
            @Part("client_secret") clientSecret: RequestBody,
            @Part("scope") scope: RequestBody,
    ): Response<DeviceCodeResponse>

    /**
     * Polling for authorization.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @retrofit2.http.Multipart
    @retrofit2.http.POST("v2/auth/token")
    suspend fun pollingForAuthorization(
            @Part("client_id") clientId: RequestBody,
            @Part("device_code") deviceCode: RequestBody,
            @Part("grant_type") grantType: RequestBody
    ): Response<AuthorizationResponse>

    /**
     * Refreshes an access token.
     */
    @Timeout(time = 2, unit = TimeUnit.MINUTES)
    @retrofit2.http.Multipart
    @retrofit2.http.POST("v2/auth/token")
    suspend fun refreshAccessToken(
            @Part("client_id") clientId: RequestBody,
            @Part("client_secret") clientSecret: RequestBody,
            @Part("grant_type") grantType: RequestBody,
            @Part("refresh_token") refreshToken: RequestBody
    ): Response<AuthorizationResponse>

    /**
     * Revoke an access token.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @retrofit2.http.Multipart
    @retrofit2.http.POST("v2/auth/revoke")
    suspend fun revokeAccessToken(
            @Part("client_id") clientId: RequestBody,
            @Part("client_secret") clientSecret: RequestBody,
            @Part("token") token: RequestBody,
    ): Response<Void>

    /**
     * Fetches the infomation for the connection request.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @retrofit2.http.GET("v2/devices/me")
    suspend fun fetchConnectionInfo(
            @retrofit2.http.Header("Authorization") accessToken: AccessTokenRequestParam
    ): Response<ConnectionInfoResponse>

    /**
     * Creates an asset.
     */
    @Timeout(time = 15, unit = TimeUnit.SECONDS)
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.POST("v2/devices/assets")
    suspend fun createAsset(
            @retrofit2.http.Header("Authorization") accessToken: AccessTokenRequestParam,
            @Tag createdTime: LocalDateTime,
            @retrofit2.http.Body param: CreateAssetRequestParam
    ): Response<CreateAssetResponse>

    /**
     * Uploads a chunk.
     */
    @Timeout(time = 5, unit = TimeUnit.MINUTES)
    @retrofit2.http.PUT
    @retrofit2.http.Headers("x-amz-acl: private")
    suspend fun uploadChunk(
            @Url uploadUrl: String,
            @retrofit2.http.Body data: RequestBody
    ): Response<Void>
}
