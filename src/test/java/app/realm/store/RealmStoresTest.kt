/*
 * Checks the Realm-backed repositories against a new database file per test, created by setUp at
 * schema version 6 with RealmConfigHandler(0) as its migration. Each test builds repositories,
 * writes through their realm with executeTransaction and a transaction object, then reads back
 * through the repository finders. Refs such as created and updated carry the records a transaction
 * makes out to the test, and their keys drive the later lookups. Rollback, empty queries, repeated
 * keys and a migration from version 5 are covered.
 */
package app.realm.store

import org.robolectric.RuntimeEnvironment
import app.autocapture.RealmTransaction
import app.data.DialogConfig
import app.data.FtpSettings
import app.data.ProgressEntry
import app.data.RecordAccessor
import app.data.TrackedItem
import app.resources.ResourceResolver
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import database.RealmConfigHandler
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmMigrationNeededException
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The Realm stores as the album, FTP and IPTC screens use them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RealmStoresTest {

    @Before
    fun setUp() {
        // Realm.init has to run before any RealmConfiguration is built or set as the default.
        Realm.init(RuntimeEnvironment.getApplication())
        // A random UUID as the file name gives every test its own empty database, so records never
        // carry over between tests.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(6)
                .migration(RealmConfigHandler(0)).build()
        )
    }

    @Test
    fun albumIsSavedFoundUpdatedCopiedAndDeleted() {
        val repository = AlbumRepository(0)
        val template = DialogConfig().apply { description = "Trip" }
        val created = Ref.ObjectRef<DialogConfig>()
        // The copy task stores its new record in created, and its key is used for every later
        // lookup of this album.
        repository.realm.executeTransaction(RealmCopyTask(repository, template, created, 0))
        val key = created.element.key
        repository.realm.executeTransaction(RealmTransaction(2, repository, key))

        // After the second transaction, the first album saved has id 1 and reads as hidden.
        val saved = repository.findDialog(key)!!
        assertEquals("Trip", saved.description)
        assertEquals(1L, saved.id)
        assertTrue(saved.isHidden)

        // setToken gives the edit the stored album's key, so the transaction changes that record
        // in place and adds no second album.
        val edit = DialogConfig().apply { setToken(key); description = "Trip 2"; threshold = 50 }
        val updated = Ref.ObjectRef<DialogConfig?>()
        repository.realm.executeTransaction(RealmTransaction(4, edit, updated))
        assertEquals("Trip 2", repository.findDialog(key)!!.description)
        assertEquals(50, repository.findDialog(key)!!.threshold)

        val copy = Ref.ObjectRef<Any?>()
        // The copy is listed after the original, with "_copy" appended to its description and the
        // next id, 2.
        repository.realm.executeTransaction(RealmCopyTask(key, repository, copy))
        assertEquals(listOf("Trip 2", "Trip 2_copy"), repository.getAlbums().map { it.description })
        assertEquals(2L, repository.getAlbums()[1].id)

        // The album is found by primaryKey, and the safe call means a missing record deletes
        // nothing instead of throwing.
        repository.realm.executeTransaction { it.where(DialogConfig::class.java).equalTo("primaryKey", key).findFirst()?.deleteFromRealm() }
        assertNull(repository.findDialog(key))
        assertEquals(1, repository.getAlbums().size)
    }

    @Test
    fun ftpPresetIsSavedFoundUpdatedAndDeleted() {
        val repository = FtpSettingRepository(0)
        val temp = FtpSettingTemp().apply {
            name = "Studio"; serverAddress = "127.0.0.1"; loginName = "user"; password = "pw"
            folderPath = "/in"; portNumber = 2121; protocolType = 1; setPassiveMode(false)
        }
        val created = Ref.ObjectRef<FtpSettings>()
        repository.realm.executeTransaction(RealmCopyTask(repository, temp, created, 7))
        // The created record's displayName is its key here, and the finder takes that key to look
        // it up.
        val key = created.element.displayName

        val saved = repository[key]!!
        assertEquals("Studio", saved.host)
        assertEquals("127.0.0.1", saved.password)
        assertEquals(2121, saved.port)
        assertEquals(1, saved.protocol)
        assertFalse(saved.isPassive)

        // Giving the temp the stored key makes the next transaction overwrite that preset, so the
        // list still holds one entry, renamed, with port 21.
        temp.primaryKey = key
        temp.name = "Studio B"
        temp.portNumber = 21
        repository.realm.executeTransaction(RealmTransaction(9, repository, temp))
        assertEquals(listOf("Studio B"), repository.getPresets().map { it.host })
        assertEquals(21, repository[key]!!.port)

        repository.realm.executeTransaction { repository[key]!!.deleteFromRealm() }
        // Deleting the only preset leaves loadPresets empty rather than null.
        assertTrue(repository.loadPresets().isEmpty())
    }

    @Test
    fun iptcPresetIsSavedFoundUpdatedAndDeleted() {
        val repository = IptcPresetRepository()
        val created = repository.addPreset(IptcTemp().apply { name = "Press"; creator = "Ann"; city = "Oslo" })
        // addPreset returns the stored record, so its primaryKey is used to look it up again.
        val key = created.primaryKey

        // stored where the preset list (name, key), the preset picker and the IPTC export read them
        val saved = repository[key]!!
        assertEquals("Press", saved.getCategory())
        assertEquals(key, saved.getSource())
        assertEquals("Ann", saved.getMimeType())
        assertEquals("Oslo", saved.getFilePath())

        // Updating by key changes the stored fields but keeps the source equal to the key.
        repository.update(key, IptcTemp().apply { name = "Press"; creator = "Bo"; city = "Rome" })
        assertEquals("Bo", repository[key]!!.getMimeType())
        assertEquals("Rome", repository[key]!!.getFilePath())
        assertEquals(key, repository[key]!!.getSource())

        repository.realm.executeTransaction { repository[key]!!.deleteFromRealm() }
        assertNull(repository[key])
        assertTrue(repository.findAll().isEmpty())
    }

    @Test
    fun suggestListIsKeyedByItsIptcField() {
        val repository = SuggestListRepository(ResourceResolver(RuntimeEnvironment.getApplication()))
        repository.create("CITY")
        repository.realm.executeTransaction(NicknameTransaction(0, "CITY", "Town", repository))

        // the custom input and IPTC edit screens read a list's field from frameSource
        val list = repository.findByType("CITY")!!
        assertEquals("CITY", list.frameSource)
        assertEquals("Town", list.nickname)
        // A type that was never created gives null, not an empty list.
        assertNull(repository.findByType("TITLE"))
    }

    @Test
    fun failedTransactionRollsBack() {
        val repository = FtpSettingRepository(0)
        val created = Ref.ObjectRef<FtpSettings>()
        // This preset is committed first, so each failure below has to leave it as it is.
        repository.realm.executeTransaction(RealmCopyTask(repository, FtpSettingTemp().apply { name = "Kept" }, created, 7))
        try {
            // the copy task creates its record, then fails on a payload of the wrong type
            repository.realm.executeTransaction(RealmCopyTask(repository, "not a preset", Ref.ObjectRef<FtpSettings>(), 7))
            // fail() is reached only if executeTransaction returns normally, which would mean the
            // wrong payload was accepted.
            fail()
        } catch (expected: ClassCastException) {
        }
        try {
            repository.realm.executeTransaction {
                // The managed record is changed inside the transaction, and the throw after it
                // makes executeTransaction cancel the change, so the host stays "Kept".
                created.element.host = "Changed"
                throw IllegalStateException("failed")
            }
            fail()
        } catch (expected: IllegalStateException) {
        }
        assertEquals(listOf("Kept"), repository.getPresets().map { it.host })
        // The realm has left the transaction after both failures, so later writes can open new
        // ones.
        assertFalse(repository.realm.isInTransaction)
    }

    @Test
    fun queriesWithNoMatchGiveNothing() {
        // Each finder runs on an empty database and gives null or an empty list rather than
        // throwing.
        assertNull(AlbumRepository(0).findDialog("missing"))
        assertNull(IptcPresetRepository()["missing"])
        assertNull(SettingsRepository(0).getSettingByKey("missing"))
        assertNull(SettingsRepository(0).findChineseLanguage())
        assertTrue(FtpSettingRepository(0).getPresets().isEmpty())
    }

    /** A category row saved again for its key (gallery and LanvoTo filter rows) takes the new position in place. */
    @Test
    fun categoryRowSavedAgainTakesTheNewPosition() {
        // The repository is used only for its realm handle on the shared test database.
        val realm = FtpSettingRepository(0).realm
        // For each of the two modes, the same key is saved twice, first at position 1 and then at
        // 4.
        for (mode in 0..1) {
            realm.executeTransaction(IntFieldTransaction("PEOPLE", 1, mode))
            realm.executeTransaction(IntFieldTransaction("PEOPLE", 4, mode))
        }
        // One row at position 4 in each table shows that the second save replaced the first
        // instead of adding a row.
        assertEquals(listOf(4), realm.where(TrackedItem::class.java).equalTo("type", "PEOPLE").findAll().map { it.position })
        assertEquals(listOf(4), realm.where(ProgressEntry::class.java).equalTo("type", "PEOPLE").findAll().map { it.position })
    }

    @Test
    fun olderSchemaIsMigratedToVersion6() {
        val name = UUID.randomUUID().toString()
        val old = RealmConfiguration.Builder().name(name).schemaVersion(5).build()
        // The old file is made through DynamicRealm at version 5, with only FtpSettings.host and
        // no migration.
        DynamicRealm.getInstance(old).schema.create("FtpSettings").addField("host", String::class.java)

        val withoutMigration = RealmConfiguration.Builder().name(name).schemaVersion(6).build()
        try {
            // Opening a version 5 file at version 6 without a migration has to throw
            // RealmMigrationNeededException.
            Realm.getInstance(withoutMigration)
            fail()
        } catch (expected: RealmMigrationNeededException) {
        }

        // With RealmConfigHandler(0) set as the migration, the same file opens and is raised to
        // version 6.
        val current = RealmConfiguration.Builder().name(name).schemaVersion(6).migration(RealmConfigHandler(0)).build()
        val realm = Realm.getInstance(current)
        assertEquals(6L, realm.version)
        val schema = DynamicRealm.getInstance(current).schema
        // The migration adds port to FtpSettings, keeps host, and creates DialogConfig and
        // RecordAccessor with its primaryKey field.
        assertTrue(schema.get("FtpSettings")!!.hasField("port"))
        assertTrue(schema.get("FtpSettings")!!.hasField("host"))
        assertNotNull(schema.get("DialogConfig"))
        assertTrue(schema.get("RecordAccessor")!!.hasField("primaryKey"))
    }
}
