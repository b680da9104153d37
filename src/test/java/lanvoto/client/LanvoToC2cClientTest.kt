package lanvoto.client

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.ICreateAssetListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IFetchConnectionInfoListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IPollingForAuthorizationListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IRefreshAccessTokenListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IRequestDeviceCodeListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IRevokeAccessTokenListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IUploadChunkListener
import com.belvelia.norvabex.lanvoto.LanvoToControllerFactory
import com.belvelia.norvabex.lanvoto.constant.AwsError
import com.belvelia.norvabex.lanvoto.constant.BaseError
import com.belvelia.norvabex.lanvoto.constant.LanvoToError
import com.belvelia.norvabex.lanvoto.constant.OperationalStatus
import java.time.LocalDateTime
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The cloud client against the replacement server (stubs/), which the first use starts.
 */
@Suppress("UNCHECKED_CAST")
class LanvoToC2cClientTest {
    /**
     * Declared before api so that the lazy server is started, and lanvoto.api.url is set, before
     * the controller below is created.
     */
    private val server = CloudServer.server
    private val api: LanvoToC2cApiInterface = LanvoToControllerFactory().create("1.0.0") { null }

    /** Completes with the value of onSuccess or with the BaseError of onError. */
    private class Answer : CompletableFuture<Any?>(), IRequestDeviceCodeListener, IPollingForAuthorizationListener,
        IRefreshAccessTokenListener, IRevokeAccessTokenListener, IFetchConnectionInfoListener, ICreateAssetListener, IUploadChunkListener {
        /**
         * Each onSuccess overload completes with a value of a different shape: a device code
         * String, a token Pair, Unit, an id String or a URL list. The caller must cast to the
         * shape that belongs to the API it called.
         */
        override fun onSuccess(deviceCode: String, expiresIn: Int, interval: Int, userCode: String, verificationUriComplete: String) { complete(deviceCode) }
        override fun onSuccess(accessToken: String, refreshToken: String) { complete(accessToken to refreshToken) }
        override fun onSuccess() { complete(Unit) }
        override fun onSuccess(id: String, projectName: String, creatorName: String, isPaused: Boolean) { complete(id) }
        override fun onSuccess(uploadUrls: List<String>) { complete(uploadUrls) }
        override fun onError(error: BaseError) { complete(error) }
        /**
         * If no listener fires within 20 seconds, get throws a TimeoutException and the test
         * fails.
         */
        fun result(): Any? = get(20, TimeUnit.SECONDS)
    }

    private fun call(block: (Answer) -> Unit): Any? = Answer().also(block).result()

    /**
     * Pairs a device by its code. The first poll is expected to answer AuthorizationPending and
     * the second to give the access and refresh token pair.
     */
    private fun pair(): Pair<String, String> {
        val deviceCode = call { api.requestDeviceCodeForJava("client", "secret", it) } as String
        assertTrue(call { api.pollingForAuthorizationForJava("client", deviceCode, it) } is LanvoToError.AuthorizationPending)
        return call { api.pollingForAuthorizationForJava("client", deviceCode, it) } as Pair<String, String>
    }

    @Test
    fun pairsByDeviceCodeThenRefreshesAndRevokes() {
        // canConnectToLanvoTo takes its own listener type, which Answer does not implement, so an
        // anonymous adapter forwards both outcomes into the Answer.
        assertEquals(Unit, call { api.canConnectToLanvoTo(object : LanvoToC2cApiInterface.ICanConnectToLanvoToListener {
            override fun onSuccess() { it.complete(Unit) }
            override fun onError(error: BaseError) { it.complete(error) }
        }) })
        val (access, refresh) = pair()
        assertTrue(server.isAccessTokenValid(access))
        assertEquals(server.deviceId, call { api.fetchConnectionInfo(access, it) })

        // Refreshing rotates the tokens: once the old refresh token has been used, the server no
        // longer accepts it, and using it again gives InvalidGrant.
        val (access2, refresh2) = call { api.refreshAccessTokenForJava("client", "secret", refresh, it) } as Pair<String, String>
        assertFalse(server.isRefreshTokenValid(refresh))
        assertTrue(call { api.refreshAccessTokenForJava("client", "secret", refresh, it) } is LanvoToError.InvalidGrant)

        // Revoking the new refresh token also cuts off the access token issued with it, which then
        // gives AccessTokenRevoked.
        assertEquals(Unit, call { api.revokeAccessToken("client", "secret", refresh2, it) })
        assertFalse(server.isRefreshTokenValid(refresh2))
        assertTrue(call { api.fetchConnectionInfo(access2, it) } is LanvoToError.AccessTokenRevoked)
    }

    @Test
    fun expiredAccessTokenIsRefusedUntilRefreshed() {
        val (access, refresh) = pair()
        // The server marks every issued access token as expired. A refused token gives
        // UnauthorizedClient, while the refresh token still yields a working pair.
        server.expireAccessTokens()
        assertTrue(call { api.fetchConnectionInfo(access, it) } is LanvoToError.UnauthorizedClient)
        val (access2, _) = call { api.refreshAccessTokenForJava("client", "secret", refresh, it) } as Pair<String, String>
        assertEquals(server.deviceId, call { api.fetchConnectionInfo(access2, it) })
    }

    private fun createAsset(access: String, image: ByteArray, chunkSize: Int): List<String> =
        call { api.createAsset(access, "DSC_0001.JPG", "image/jpeg", LocalDateTime.now(), image.size.toLong(), chunkSize, it) } as List<String>

    @Test
    fun uploadsAnImageInChunksAndRetriesRefusedChunksAsTheirErrorSays() {
        val (access, _) = pair()
        val image = ByteArray(10) { it.toByte() }
        // Ten bytes split into chunks of 4 give three upload URLs, for chunks of 4, 4 and 2 bytes.
        val urls = createAsset(access, image, 4)
        assertEquals(3, urls.size)
        // SlowDown is retried without limit: two refusals, then the chunk goes through.
        server.refuseChunks(2, "SlowDown")
        urls.forEachIndexed { i, url ->
            assertEquals(Unit, call { api.uploadChunk(url, image.copyOfRange(i * 4, minOf(image.size, i * 4 + 4)), "image/jpeg", it) })
        }
        assertArrayEquals(image, server.assets.values.last().bytes())
        // Three chunks plus the two SlowDown refusals that were retried make 5 chunk requests.
        assertEquals(5, server.chunkRequests.size)

        // Any other storage error is retried once, then reported.
        server.refuseChunks(2, "InternalFault")
        // With a 16-byte chunk size the whole image fits in one URL. The first attempt and its
        // single retry are both refused, so the error reaches the listener.
        val error = call { api.uploadChunk(createAsset(access, image, 16)[0], image, "image/jpeg", it) }
        assertTrue(error is AwsError.AllOtherErrors)
        // Those two refused attempts bring the count from 5 to 7.
        assertEquals(7, server.chunkRequests.size)
    }

    @Test
    fun heartBeatJoinsTheDeviceChannelUntilStopped() {
        val (access, _) = pair()
        val statuses = CopyOnWriteArrayList<OperationalStatus>()
        val responded = CompletableFuture<Unit>()
        // The join count is read before starting, because other tests on the shared server may
        // already have joined sockets.
        val joined = server.joinedSockets
        api.startHeartBeat(server.deviceId, { access }, object : LanvoToC2cApiInterface.IStartHeartBeatListener {
            override fun onResponse() { responded.complete(Unit) }
            override fun onStatusChanged(status: OperationalStatus) { statuses += status }
        })
        responded.get(10, TimeUnit.SECONDS)
        assertEquals(joined + 1, server.joinedSockets)
        server.setStatus("paused")
        // The list must equal exactly [PAUSED], so only one status change may be delivered after
        // setStatus.
        waitFor { statuses == listOf(OperationalStatus.PAUSED) }

        val closed = server.closedSockets
        api.stopHeartBeat()
        waitFor { server.closedSockets == closed + 1 }
    }

    /**
     * Polls the condition every 20 ms and fails with "timed out" once 10 seconds have passed
     * without it becoming true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
