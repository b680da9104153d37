/*
 * Checks the camera setting store against a fresh Realm database for each test. setUp sets the
 * default configuration, then the test saves two settings through SettingsRepository. It checks
 * their listing order, their keys, lookup by key, and a rewrite committed in a Realm transaction.
 */
package app.camera.menu

import app.autocapture.RealmTransaction
import app.realm.store.SettingsRepository
import database.RealmConfigHandler
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Camera settings as the camera menu saves, lists, finds and rewrites them: each keeps its key,
 * name, file name and bytes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraSettingStoreTest {

    @Before
    fun setUp() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random UUID as the database name gives each test its own file, so settings saved
        // earlier never show up in this test's lists.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(6)
                .migration(RealmConfigHandler(0)).build()
        )
    }

    @Test
    fun savedSettingsAreListedNewestFirstFoundByKeyAndRewritten() {
        val repository = SettingsRepository(0)
        // The key is given empty; the assertions below expect the store to give each saved setting
        // its own non-empty key.
        repository.saveCameraSetting(CameraSettingTemp("", "20250101", "D001.BIN", byteArrayOf(1, 2)))
        repository.saveCameraSetting(CameraSettingTemp("", "20250102", "D002.BIN", byteArrayOf(3)))

        // Saved as 20250101 and then 20250102, yet listed with 20250102 first.
        val settings = repository.getAllSettings()
        assertEquals(listOf("20250102", "20250101"), settings.map { it.name })
        assertEquals(listOf("20250102", "20250101"), repository.getAllKeys())
        val newest = settings[0]
        assertNotEquals("", newest.key)
        assertNotEquals(settings[1].key, newest.key)

        val found = repository.getSettingByKey(newest.key)!!
        assertEquals("20250102", found.name)
        assertEquals("D002.BIN", found.fileName)
        assertArrayEquals(byteArrayOf(3), found.bytes)

        found.name = "renamed"
        found.bytes = byteArrayOf(9, 9)
        // The changed object goes into the transaction, and a new lookup by the same key must
        // return the new name and bytes.
        repository.realm.executeTransaction(RealmTransaction(5, repository, found))
        val rewritten = repository.getSettingByKey(newest.key)!!
        assertEquals("renamed", rewritten.name)
        assertArrayEquals(byteArrayOf(9, 9), rewritten.bytes)
    }
}
