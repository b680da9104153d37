package app.album.settings

import androidx.appcompat.app.AppCompatActivity
import app.autocapture.RealmTransaction
import app.camera.session.DependencyContainer
import app.data.DialogConfig
import app.realm.store.AlbumRepository
import app.realm.store.FtpSettingRepository
import app.realm.store.IptcPresetRepository
import app.realm.store.RealmCopyTask
import app.resources.ResourceResolver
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

/** J8/J9: albums created, renamed and copied through the album screen's view model and its stores' transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlbumSaveTest {

    @Before
    fun setUp() {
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
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        return AlbumSettingViewModel(albums, presets, ftp, DependencyContainer(presets, ftp, albums),
            AlbumSettingHelper(activity), ResourceResolver(activity), key)
    }

    /** The save menu of AlbumEditFragment: a new album is stored and becomes the one new images go to; else the stored one is updated. */
    private fun save(vm: AlbumSettingViewModel, isNewAlbum: Boolean) {
        val repository = vm.albumSettingRepository
        if (isNewAlbum) {
            val created = Ref.ObjectRef<DialogConfig>()
            repository.realm.executeTransaction(RealmCopyTask(repository, vm.albumSetting, created, 0))
            repository.realm.executeTransaction(RealmTransaction(2, repository, created.element.key))
        } else {
            repository.realm.executeTransaction(RealmTransaction(4, vm.albumSetting, Ref.ObjectRef<DialogConfig>()))
        }
    }

    @Test
    fun twoAlbumsAreCreatedOneRenamedAndOneCopied() {
        for (name in listOf("Harbour", "Regatta")) {
            val vm = viewModel("")
            vm.describeAlbum(name)
            save(vm, true)
        }
        val albums = AlbumRepository(0)
        assertEquals(listOf("Harbour", "Regatta"), albums.items().map { it.description })
        assertEquals(listOf(false, true), albums.items().map { it.hidden })

        val rename = viewModel(albums.items()[0].key)
        rename.describeAlbum("Harbour at dawn, thick fog")
        save(rename, false)
        assertEquals(listOf("Harbour at dawn, thick fog", "Regatta"), albums.items().map { it.description })

        // a copy gets the "_copy" suffix only while the name has at most 25 characters
        val copied = Ref.ObjectRef<DialogConfig>()
        albums.realm.executeTransaction(RealmCopyTask(albums.items()[1].key, albums, copied))
        albums.realm.executeTransaction(RealmCopyTask(albums.items()[0].key, AlbumRepository(0), Ref.ObjectRef<DialogConfig>()))
        assertEquals(listOf("Harbour at dawn, thick fog", "Regatta", "Regatta_copy", "Harbour at dawn, thick fog"), albums.items().map { it.description })
        assertEquals(listOf(1L, 2L, 3L, 4L), albums.items().map { it.id })
    }
}
