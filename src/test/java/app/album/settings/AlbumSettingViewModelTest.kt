/*
 * Checks the album settings view model against a fresh Realm in each test. Each test stores albums
 * and IPTC presets through the repositories, builds the view model for an album key, and reads its
 * editable copy and observable values. Work the view model posts to the main looper is run with
 * idleMainLooper before most reads, though the import mode test reads without it. Edits reach only
 * the copy, so the stored rows stay as they were.
 */
package app.album.settings

import androidx.appcompat.app.AppCompatActivity
import app.camera.session.DependencyContainer
import app.data.DialogConfig
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.IptcPresetRepository
import app.realm.store.RealmCopyTask
import app.resources.ResourceResolver
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import database.RealmConfigHandler
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The album settings screen's view model: a stored album's settings as an editable copy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlbumSettingViewModelTest {

    @Before
    fun setUp() {
        // Each test gets a Realm file with a random name, so albums and presets from earlier tests
        // are never seen. Realm.init has to run before the default configuration is set.
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(6)
                .migration(RealmConfigHandler(0)).build()
        )
    }

    private fun viewModel(key: String): AlbumSettingViewModel {
        val albums = AlbumRepository(0)
        val presets = IptcPresetRepository()
        val ftp = FtpSettingRepository(2)
        // The activity is built but never taken through create; it is only handed to the helper
        // and the resolver.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        return AlbumSettingViewModel(
            albums, presets, ftp, DependencyContainer(presets, ftp, albums),
            AlbumSettingHelper(activity), ResourceResolver(activity), key
        )
    }

    @Test
    fun storedAlbumIsLoadedAndItsSettingsEditedOnTheCopy() {
        val presets = IptcPresetRepository()
        presets.addPreset(IptcTemp())
        // an album names its IPTC preset by the preset's key
        val second = presets.addPreset(IptcTemp()).getSource()
        val albums = AlbumRepository(0)
        val created = Ref.ObjectRef<DialogConfig>()
        val template = DialogConfig().apply { description = "Trip"; label = second; hint = "DCIM"; title = "" }
        // The transaction copies the template into the store and puts the stored album in created.
        // That album's key is what the view model is then opened with.
        albums.realm.executeTransaction(RealmCopyTask(albums, template, created, 0))

        val vm = viewModel(created.element.key)
        // The album is loaded by work posted to the main looper, so the looper is idled before the
        // copy is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Trip", vm.albumSetting.description)
        // an empty import mode reads as CONFIRM; the preset list's select entry shifts the index
        assertEquals("CONFIRM", vm.albumSetting.title)
        // The second preset sits at index 1 of the stored list, and the leading select entry moves
        // it to 2.
        assertEquals(2, vm.iptcIndex.value)
        assertEquals(listOf("Preset select", "", ""), vm.iptcPresetNames)
        // The album's hint of DCIM is what makes the label read Folder set.
        assertEquals("Folder set", vm.confirmLabel.value)

        // Index 5 lies past the three names, and the test expects it to clear the label and reset
        // the index to 0. An empty camera import path turns the label back to Not set.
        vm.selectIptcPreset(5)
        vm.setCameraImportPath("")
        ShadowLooper.idleMainLooper()
        assertEquals("", vm.albumSetting.label)
        assertEquals(0, vm.iptcIndex.value)
        assertEquals("Not set", vm.confirmLabel.value)
        // edits stay on the copy until the screen saves them
        assertEquals(second, albums.findDialog(created.element.key)!!.label)
    }

    @Test
    fun theStoredImportModeIsReadableAtOnce() {
        val albums = AlbumRepository(0)
        val created = Ref.ObjectRef<DialogConfig>()
        val template = DialogConfig().apply { description = "Pier"; title = "YES" }
        albums.realm.executeTransaction(RealmCopyTask(albums, template, created, 0))

        // the import mode page reads the value as it opens, before the main looper has run
        val vm = viewModel(created.element.key)
        // The stored title YES reads as 1 without idling the looper, so the value must be set
        // while the view model is built.
        assertEquals(1, vm.importMode.value)
    }

    @Test
    fun unknownKeyGivesANewAlbumsDefaults() {
        val vm = viewModel("missing")
        ShadowLooper.idleMainLooper()
        assertEquals("", vm.albumSetting.description)
        // With no stored album, the copy starts with an empty name and a threshold of 85.
        assertEquals(85, vm.albumSetting.threshold)
        assertEquals(0, vm.iptcIndex.value)
        assertEquals(0, vm.ftpIndex.value)
        assertEquals("Not set", vm.confirmLabel.value)
    }

    @Test
    fun formEditsAreClampedAndKeptOnTheCopy() {
        val vm = viewModel("missing")
        vm.describeAlbum("Trip")
        // A threshold of 250 is held at 100, and an empty threshold reads as 1 further down. A
        // delay of 25000 is held at 20000.
        vm.findChangeA("250")
        vm.findChangeM("100")
        // Turning the mode order on sets active on the copy and pathData together.
        vm.changeModeOrder(true)
        assertEquals("Trip", vm.albumSetting.description)
        assertEquals(100, vm.albumSetting.threshold)
        assertEquals(320, vm.albumSetting.delay)
        assertEquals(true, vm.albumSetting.active)
        assertEquals(true, vm.pathData.value)
        vm.findChangeA("")
        vm.findChangeS("25000")
        assertEquals(1, vm.albumSetting.threshold)
        assertEquals(20000, vm.albumSetting.delay)
    }
}
