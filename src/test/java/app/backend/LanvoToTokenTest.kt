/*
 * Runs pairing, token refresh, unpairing and asset creation against CloudServer.server. Each test
 * first calls pair(), which gets tokens through the device-code flow and stores them encrypted in
 * CredentialStore. It then drives TokenRefresher, LanvoToUnpairingAction or LanvoToAssetUploader
 * and checks the result against which tokens the server still accepts. All of these share one
 * client, store and key provider, so what pair() writes is what they read. Listener callbacks are
 * turned into blocking steps by completing a CompletableFuture and waiting on it for at most 10
 * seconds.
 */
package app.backend

import android.app.Application
import android.net.ConnectivityManager
import app.lanvoto.CreateAssetFailure
import app.lanvoto.CreateAssetSuccess
import app.lanvoto.UnpairingListener
import app.lanvoto.UpdatePairingNone
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IPollingForAuthorizationListener
import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface.IRequestDeviceCodeListener
import com.belvelia.norvabex.lanvoto.constant.BaseError
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCreateAssetUseCase
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase
import java.time.LocalDateTime
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import lanvoto.client.CloudServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's token store, refresher, unpairing and asset creation, wired as BackendServices wires
 * them, against the replacement cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanvoToTokenTest {
    /**
     * Field initializers run in order, so FakeAndroidKeyStore.install() runs here, before any
     * CredentialStore below is created.
     */
    private val server = CloudServer.server.also { FakeAndroidKeyStore.install() }
    private val context = RuntimeEnvironment.getApplication()
    private val client = LanvoToClient(context, "1.0.0")
    private val store = CredentialStore(context)
    private val keyProvider = LanvoToDeviceKeyProvider("secret")
    /**
     * The refresher is built on the same client, store and key provider that the uploader and
     * unpairing action get later, so a token it refreshes is the one they read.
     */
    private val refresher = TokenRefresher(client, store, keyProvider)

    /** Pairs on the server and stores the tokens as pairing does. */
    private fun pair() {
        val code = CompletableFuture<String>()
        client.api.requestDeviceCodeForJava("Z_1", "secret", object : IRequestDeviceCodeListener {
            override fun onSuccess(deviceCode: String, expiresIn: Int, interval: Int, userCode: String, verificationUriComplete: String) { code.complete(deviceCode) }
            // Failing the future with an AssertionError makes code.get() throw at once, instead of
            // the test waiting out the timeout.
            override fun onError(error: BaseError) { code.completeExceptionally(AssertionError(error)) }
        })
        var tokens: Pair<String, String>? = null
        // An error answer counts as "not yet authorized" and completes with null, so the loop
        // polls again. There is no cap on the number of rounds; each round is bounded only by its
        // 10-second get.
        while (tokens == null) {
            val answer = CompletableFuture<Pair<String, String>?>()
            client.api.pollingForAuthorizationForJava("Z_1", code.get(10, TimeUnit.SECONDS), object : IPollingForAuthorizationListener {
                override fun onSuccess(accessToken: String, refreshToken: String) { answer.complete(accessToken to refreshToken) }
                override fun onError(error: BaseError) { answer.complete(null) }
            })
            tokens = answer.get(10, TimeUnit.SECONDS)
        }
        // The key is made before the first encrypt call, and the three values are stored
        // encrypted, as pairing stores them.
        CredentialStore.createKeyIfMissing()
        store.prefs.setClientId(CredentialStore.encrypt("Z_1"))
        store.prefs.setAccessToken(CredentialStore.encrypt(tokens.first))
        store.prefs.setRefreshToken(CredentialStore.encrypt(tokens.second))
        // store.name is expected to give back the decrypted access token, so this checks the
        // encrypt-and-store round trip.
        assertEquals(tokens.first, store.name)
    }

    @Test
    fun refreshStoresNewTokensAndUnpairingRevokesThem() {
        pair()
        val refresh = store.refreshToken
        // A successful refresh answers UpdatePairingNone and must replace the stored refresh
        // token, which the next assertion checks.
        assertTrue(refresher.refreshAccessToken().get(10, TimeUnit.SECONDS) is UpdatePairingNone)
        assertNotEquals(refresh, store.refreshToken)
        assertTrue(server.isAccessTokenValid(store.name))

        // The token is kept before unpairing, so the server can afterwards be asked whether it was
        // revoked.
        val revokedToken = store.refreshToken
        val done = CompletableFuture<Any?>()
        LanvoToUnpairingAction(client, store, keyProvider).unpair(object : UnpairingListener {
            override fun onCompleted() { done.complete(Unit) }
            // The error code is passed to the future, so a failure shows up as a wrong value in
            // the next assertion instead of a timeout.
            override fun onError(errorCode: LanvoToUnpairingUseCase.ErrorCode) { done.complete(errorCode) }
        })
        assertEquals(Unit, done.get(10, TimeUnit.SECONDS))
        assertFalse(server.isRefreshTokenValid(revokedToken))
        // After unpairing, the store's refresh token reads back as an empty string.
        assertEquals("", store.refreshToken)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheAssetCreated() {
        pair()
        val expired = store.name
        // Every access token on the server is invalidated, so createAsset can only succeed if it
        // refreshes first.
        server.expireAccessTokens()
        val uploader = LanvoToAssetUploader(client, store, refresher)
        val result = uploader.createAsset(UploadRequests.CreateAssetRequest("DSC_0002.JPG", "image/jpeg", LocalDateTime.now(), 9, 4))
        // The server answers with three assets, and the stored access token has been replaced by a
        // new valid one.
        assertEquals(3, (result as CreateAssetSuccess).assets.size)
        assertNotEquals(expired, store.name)
        assertTrue(server.isAccessTokenValid(store.name))
    }

    @Test
    fun withoutNetworkTheAssetFailsAsDisconnected() {
        pair()
        // With no active network, Robolectric's ConnectivityManager reports the device offline,
        // and the upload must fail as NETWORK_DISCONNECTED.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val result = LanvoToAssetUploader(client, store, refresher)
            .createAsset(UploadRequests.CreateAssetRequest("DSC_0003.JPG", "image/jpeg", LocalDateTime.now(), 9, 4))
        assertEquals(LanvoToCreateAssetUseCase.ErrorCode.NETWORK_DISCONNECTED, (result as CreateAssetFailure).error)
    }
}
