/*
 * Declares the cloud client's calls and one listener type for each request. Each request method
 * returns a coroutine Job that the caller can cancel, and failures arrive as a BaseError. The
 * parameters chain the calls together. requestDeviceCode supplies the device code that
 * pollingForAuthorization needs, and polling and refresh supply tokens. The access token feeds
 * fetchConnectionInfo and createAsset, whose upload URLs in turn feed uploadChunk.
 */
package com.belvelia.norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.constant.BaseError
import com.belvelia.norvabex.lanvoto.constant.OperationalStatus
import java.time.LocalDateTime
import kotlinx.coroutines.Job

/**
 * The cloud client's calls. Each request runs in the background and answers its listener.
 */
interface LanvoToC2cApiInterface {

    interface ICanConnectToLanvoToListener {
        fun onSuccess()
        fun onError(error: BaseError)
    }

    interface IRequestDeviceCodeListener {
        fun onSuccess(deviceCode: String, expiresIn: Int, interval: Int, userCode: String, verificationUriComplete: String)
        fun onError(error: BaseError)
    }

    interface IPollingForAuthorizationListener {
        fun onSuccess(accessToken: String, refreshToken: String)
        fun onError(error: BaseError)
    }

    interface IRefreshAccessTokenListener {
        fun onSuccess(accessToken: String, refreshToken: String)
        fun onError(error: BaseError)
    }

    interface IRevokeAccessTokenListener {
        fun onSuccess()
        fun onError(error: BaseError)
    }

    interface IFetchConnectionInfoListener {
        fun onSuccess(id: String, projectName: String, creatorName: String, isPaused: Boolean)
        fun onError(error: BaseError)
    }

    interface ICreateAssetListener {
        fun onSuccess(uploadUrls: List<String>)
        fun onError(error: BaseError)
    }

    interface IUploadChunkListener {
        fun onSuccess()
        fun onError(error: BaseError)
    }

    /**
     * Has no error callback; it reports each response and each change of OperationalStatus.
     */
    interface IStartHeartBeatListener {
        fun onResponse()
        fun onStatusChanged(status: OperationalStatus)
    }

    fun canConnectToLanvoTo(listener: ICanConnectToLanvoToListener): Job

    fun pollingForAuthorization(clientId: String, deviceCode: String, grantType: String, listener: IPollingForAuthorizationListener): Job

    /**
     * The ForJava variants take the same arguments as their counterparts, minus grantType, or
     * minus scope for requestDeviceCode.
     */
    fun pollingForAuthorizationForJava(clientId: String, deviceCode: String, listener: IPollingForAuthorizationListener): Job

    fun refreshAccessToken(clientId: String, clientSecret: String, refreshToken: String, grantType: String, listener: IRefreshAccessTokenListener): Job

    fun refreshAccessTokenForJava(clientId: String, clientSecret: String, refreshToken: String, listener: IRefreshAccessTokenListener): Job

    fun requestDeviceCode(clientId: String, clientSecret: String, scope: String, listener: IRequestDeviceCodeListener): Job

    fun requestDeviceCodeForJava(clientId: String, clientSecret: String, listener: IRequestDeviceCodeListener): Job

    fun revokeAccessToken(clientId: String, clientSecret: String, refreshToken: String, listener: IRevokeAccessTokenListener): Job

    fun fetchConnectionInfo(accessToken: String, listener: IFetchConnectionInfoListener): Job

    /**
     * chunkSize may be null; createdTime is a LocalDateTime, which carries no time zone.
     */
    fun createAsset(accessToken: String, fileName: String, fileType: String, createdTime: LocalDateTime, fileSize: Long, chunkSize: Int?, listener: ICreateAssetListener): Job

    /**
     * Sends one chunk of bytes to one upload URL from createAsset, and each call returns its own
     * Job.
     */
    fun uploadChunk(uploadUrl: String, data: ByteArray, mimeType: String, listener: IUploadChunkListener): Job

    /**
     * Unlike the requests, this returns no Job to cancel; stopHeartBeat is its counterpart. The
     * token is passed as a function returning Any?, not as a String.
     */
    fun startHeartBeat(deviceId: String, accessToken: () -> Any?, listener: IStartHeartBeatListener)

    fun stopHeartBeat()
}
