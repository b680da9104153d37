/*
 * Checks that LanvoToRepository, on its first reads, stores default file-type settings in exactly
 * one ProfileSettingsAccessor record. Once that record is edited, it returns the stored choice
 * instead. Each test gets a Realm database with a random UUID name, so no records carry over
 * between tests.
 */
package app.realm.store

import app.data.ProfileSettingsAccessor
import database.RealmConfigHandler
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/** The LanvoTo transfer settings' file types as the settings screen reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanvoToFileTypeSettingsTest {

    @Before
    fun setUp() {
        // Realm must be initialised before any configuration is built or set as the default.
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(6)
                .migration(RealmConfigHandler(0)).build()
        )
    }

    @Test
    fun defaultsAreStoredOnceThenTheStoredChoiceIsRead() {
        val repository = LanvoToRepository(2)
        assertEquals(listOf("JPEG", "RAW"), repository.settingState)
        assertEquals(listOf("PRO_RES_422_HQ_10_BIT", "H265_HEVC_10_BIT", "H265_HEVC_8_BIT", "H264_AVC_8_BIT"), repository.fileTypes)
        // Reading both lists leaves one record, so the defaults are not stored twice.
        assertEquals(1, repository.realm.where(ProfileSettingsAccessor::class.java).findAll().size)

        val stored = repository.realm.where(ProfileSettingsAccessor::class.java).findFirst()!!
        // Realm objects can only be changed inside a transaction, which commits before the reads
        // below.
        repository.realm.executeTransaction {
            stored.setItems1(RealmList<Any?>().apply { add("H264_AVC_8_BIT") })
            stored.setItems2(RealmList<Any?>().apply { add("RAW") })
        }
        // Items2 ("RAW") feeds settingState and items1 ("H264_AVC_8_BIT") feeds fileTypes, so the
        // stored record replaces the defaults.
        assertEquals(listOf("RAW"), repository.settingState)
        assertEquals(listOf("H264_AVC_8_BIT"), repository.fileTypes)
        assertEquals(1, repository.realm.where(ProfileSettingsAccessor::class.java).findAll().size)
    }
}
