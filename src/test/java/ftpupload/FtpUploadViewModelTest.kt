/*
 * Checks under Robolectric that FtpUploadViewModel saves its preset choice, size limit and quality
 * into one settings row, and that a second view model built on the same FtpSettingRepository reads
 * them back. Each test gets its own fresh Realm database from setUp. A helper builds every view
 * model the same way, from the repository and an FtpPresetStore that wraps it.
 */
package ftpupload

import app.camera.session.FtpPresetStore
import app.data.CameraConfigAccessor
import app.data.FtpSettings
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.RealmCopyTask
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import database.RealmConfigHandler
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The "ftp_upload" screen's settings (FTP preset, size limit) kept in the upload settings row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FtpUploadViewModelTest {

    @Before
    fun setUp() {
        Realm.init(RuntimeEnvironment.getApplication())
        // The random UUID name gives every test its own Realm file, so rows written by an earlier
        // test never show up in a later one.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(6)
                .migration(RealmConfigHandler(0)).build()
        )
    }

    private fun viewModel(presets: FtpSettingRepository) =
        FtpUploadViewModel(FtpPresetStore(AlbumRepository(0), presets), presets)

    @Test
    fun presetAndSizeLimitAreStoredAndReadBackByTheNextScreen() {
        val presets = FtpSettingRepository(2)
        // Stores two FTP presets, so the preset list holds two entries before any view model reads
        // it.
        for (server in listOf("studio", "agency")) {
            val temp = FtpSettingTemp().apply { name = server; serverAddress = "127.0.0.1"; portNumber = 21 }
            presets.realm.executeTransaction(RealmCopyTask(presets, temp, Ref.ObjectRef<FtpSettings>(), 7))
        }
        // The view model is built over an empty settings table, so it starts at quality 0.
        val first = viewModel(presets)
        assertEquals(0, first.quality.value)

        // no settings row yet: the first writes store one, later writes change it
        first.applyPreset(1)
        first.saveSizeLimit(1600)
        first.saveSizeLimit(2048)
        first.applyPreset(5)
        // the JPEG quality goes to its own field and leaves the shown preset where it is
        first.ftpUploadUseCase.setQuality(85)
        // Runs the tasks posted to the main thread, so the LiveData values are settled before they
        // are asserted.
        ShadowLooper.idleMainLooper()
        assertEquals(0, first.quality.value)
        assertEquals(2048, first.sizeLimit.value)
        // Four saves were made, yet only one CameraConfigAccessor row exists: the first save
        // created it and the later saves changed it.
        assertEquals(1, presets.realm.where(CameraConfigAccessor::class.java).findAll().size)

        // A second view model on the same repository reads the stored row. It expects 1 from the
        // first applyPreset (not 5), 85 from setQuality, and the last size limit, 2048.
        val next = viewModel(presets)
        assertEquals(1, next.quality.value)
        assertEquals(85, next.username.value)
        assertEquals(2048, next.sizeLimit.value)
    }
}
