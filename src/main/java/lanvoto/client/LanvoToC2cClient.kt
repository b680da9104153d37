/*
 * Implements the listener-based LanvoToC2cApiInterface by launching each call as a coroutine and
 * handing the caller's listener to the matching suspend function in norvabex.lanvoto. Requests run
 * in requestScope and the one heart beat runs in heartBeatScope. Both scopes hang off one parent
 * Job, so close() stops everything together. The ForJava variants forward to the full versions
 * with a fixed grant type or scope. Each launcher returns its Job, so a single request can be
 * cancelled without closing the client.
 */
package lanvoto.client

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import java.io.Closeable
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import norvabex.lanvoto.canConnectToLanvoTo as CanConnectToLanvoToCoroutine
import norvabex.lanvoto.createAsset as CreateAssetCoroutine
import norvabex.lanvoto.fetchConnectionInfo as FetchConnectionInfoCoroutine
import norvabex.lanvoto.pollingForAuthorization as PollingForAuthorizationCoroutine
import norvabex.lanvoto.refreshAccessToken as RefreshAccessTokenCoroutine
import norvabex.lanvoto.requestDeviceCode as RequestDeviceCodeCoroutine
import norvabex.lanvoto.revokeAccessToken as RevokeAccessTokenCoroutine
import norvabex.lanvoto.startHeartBeat as StartHeartBeatCoroutine
import norvabex.lanvoto.stopHeartBeat as StopHeartBeatCoroutine
import norvabex.lanvoto.uploadChunk as UploadChunkCoroutine

/**
 * packageName and logger are not kept by the instance; the constructor writes them straight into
 * HttpClientHolder.
 */
class LanvoToC2cClient(
        packageName: String,
        logger: () -> Any?
) : LanvoToC2cApiInterface, Closeable {

    private val requestScope: CoroutineScope
    private val heartBeatScope: CoroutineScope
    /**
     * Only startHeartBeat assigns this, and an active Job here blocks a second heart beat;
     * internal visibility lets other code in the module read or reset it.
     */
    internal var heartBeatJob: Job? = null

    init {
        // Both scopes share one parent job.
        val job = Job()
        // The parent is a plain Job, not a SupervisorJob, so an uncaught exception in any launched
        // coroutine cancels the parent and with it every running request and the heart beat.
        requestScope = CoroutineScope(job + Dispatchers.IO)
        heartBeatScope = CoroutineScope(job + Dispatchers.IO)
        // These writes go to HttpClientHolder, not to this instance, so the values from the most
        // recently constructed client replace earlier ones.
        HttpClientHolder.also {
            HttpClientHolder.packageName = packageName
            HttpClientHolder.logger = logger
        }
    }

    override fun close() {
        // Cancelling requestScope already cancels the shared parent Job, so heartBeatScope is
        // cancelled before the next line runs; after close, every later launch returns a Job that
        // is already cancelled.
        requestScope.cancel()
        heartBeatScope.cancel()
    }

    override fun canConnectToLanvoTo(listener: LanvoToC2cApiInterface.ICanConnectToLanvoToListener): Job {
        // Results reach the caller only through the listener passed along; the returned Job
        // carries no value and only allows cancellation.
        return requestScope.launch(Dispatchers.IO) {
            CanConnectToLanvoToCoroutine(listener)
        }
    }

    override fun pollingForAuthorization(
            clientId: String,
            deviceCode: String,
            grantType: String,
            listener: LanvoToC2cApiInterface.IPollingForAuthorizationListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            PollingForAuthorizationCoroutine(clientId, deviceCode, grantType, listener)
        }
    }

    override fun pollingForAuthorizationForJava(
            clientId: String,
            deviceCode: String,
            listener: LanvoToC2cApiInterface.IPollingForAuthorizationListener
    ): Job {
        // Supplies the OAuth device-code grant type URN.
        return pollingForAuthorization(
                clientId,
                deviceCode,
                "urn:ietf:params:oauth:grant-type:device_code",
                listener
        )
    }

    override fun refreshAccessToken(
            clientId: String,
            clientSecret: String,
            refreshToken: String,
            grantType: String,
            listener: LanvoToC2cApiInterface.IRefreshAccessTokenListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            // The suspend function takes grantType before refreshToken, the reverse of this
            // method's parameter order.
            RefreshAccessTokenCoroutine(
                    clientId,
                    clientSecret,
                    grantType,
                    refreshToken,
                    listener
            )
        }
    }

    override fun refreshAccessTokenForJava(
            clientId: String,
            clientSecret: String,
            refreshToken: String,
            listener: LanvoToC2cApiInterface.IRefreshAccessTokenListener
    ): Job {
        // Supplies the standard refresh_token grant type.
        return refreshAccessToken(
                clientId,
                clientSecret,
                refreshToken,
                "refresh_token",
                listener
        )
    }

    override fun requestDeviceCode(
            clientId: String,
            clientSecret: String,
            scope: String,
            listener: LanvoToC2cApiInterface.IRequestDeviceCodeListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            RequestDeviceCodeCoroutine(
                    clientId,
                    clientSecret,
                    scope,
                    listener
            )
        }
    }

    override fun requestDeviceCodeForJava(
            clientId: String,
            clientSecret: String,
            listener: LanvoToC2cApiInterface.IRequestDeviceCodeListener
    ): Job {
        // Requests two space-separated scopes, asset_create and offline.
        return requestDeviceCode(
                clientId,
                clientSecret,
                "asset_create offline",
                listener
        )
    }

    override fun revokeAccessToken(
            clientId: String,
            clientSecret: String,
            refreshToken: String,
            listener: LanvoToC2cApiInterface.IRevokeAccessTokenListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            RevokeAccessTokenCoroutine(clientId, clientSecret, refreshToken, listener)
        }
    }

    override fun fetchConnectionInfo(
            accessToken: String,
            listener: LanvoToC2cApiInterface.IFetchConnectionInfoListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            FetchConnectionInfoCoroutine(accessToken, listener)
        }
    }

    override fun createAsset(
            accessToken: String,
            fileName: String,
            fileType: String,
            createdTime: LocalDateTime,
            fileSize: Long,
            chunkSize: Int?,
            listener: LanvoToC2cApiInterface.ICreateAssetListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            // createdTime goes first here, unlike in this method's parameter list.
            CreateAssetCoroutine(
                    createdTime,
                    accessToken,
                    fileName,
                    fileType,
                    fileSize,
                    chunkSize,
                    listener
            )
        }
    }

    override fun uploadChunk(
            uploadUrl: String,
            data: ByteArray,
            mimeType: String,
            listener: LanvoToC2cApiInterface.IUploadChunkListener
    ): Job {
        return requestScope.launch(Dispatchers.IO) {
            UploadChunkCoroutine(uploadUrl, data, mimeType, listener)
        }
    }

    override fun startHeartBeat(
            deviceId: String,
            accessToken: () -> Any?,
            listener: LanvoToC2cApiInterface.IStartHeartBeatListener
    ) {
        // At most one heart beat runs per client: if the stored Job is still active the call
        // returns silently and the new listener is ignored.
        heartBeatJob.also { job ->
            if (job != null && job.isActive) return
            HeartBeatClient(listener).also { item ->
                heartBeatJob = heartBeatScope.launch {
                    // accessToken is invoked and cast on every use, so the supplier must return a
                    // String each time.
                    StartHeartBeatCoroutine(item, { accessToken() as String }, deviceId)
                }
            }
        }
    }

    override fun stopHeartBeat() {
        // Stopping runs asynchronously and the method returns at once; after close() this launch
        // never runs.
        heartBeatScope.launch {
            StopHeartBeatCoroutine(this@LanvoToC2cClient)
        }
    }
}
