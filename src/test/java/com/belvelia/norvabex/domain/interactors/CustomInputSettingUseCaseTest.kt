/*
 * Tests the suggestion-list use case against a real Realm store under Robolectric, with no screens
 * involved. Each test gets a freshly named Realm as the default configuration, a repository over
 * it and the use case over that repository. Tests call getSuggestList first so that the lists
 * exist before any import or reordering. Import files are written into a temporary folder and
 * passed as file Uris, and the stored lists are then read back through the repository.
 */
package com.belvelia.norvabex.domain.interactors

import android.net.Uri
import app.realm.store.SuggestListRepository
import app.resources.ResourceResolver
import database.RealmConfigHandler
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The suggestion lists of the custom input settings: seeding, import with its 50-entry cap, reordering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomInputSettingUseCaseTest {
    /**
     * Each import file is created here and removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var repository: SuggestListRepository
    private lateinit var useCase: CustomInputSettingUseCaseImpl

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Realm.init(app)
        // A random database name per test keeps one test's stored lists out of the next test.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(UUID.randomUUID().toString()).schemaVersion(6)
                .migration(RealmConfigHandler(0)).build()
        )
        repository = SuggestListRepository(ResourceResolver(app))
        useCase = CustomInputSettingUseCaseImpl(repository, app)
    }

    /**
     * Writes json into a new temporary file and returns its file Uri, the form validateImport
     * reads.
     */
    private fun file(json: String): Uri = Uri.fromFile(folder.newFile().apply { writeText(json) })

    /**
     * Returns the stored word values of the list for type, in stored order; the !! fails the test
     * when no list of that type exists.
     */
    private fun values(type: String) = repository.findByType(type)!!.getSuggestObjects().map { it.getValue() }

    @Test
    fun importAddsEntriesAndRefusesMoreThanFiftyForAField() {
        // getSuggestList seeds the lists: 17 of them, with CREATOR first.
        val lists = useCase.getSuggestList()
        assertEquals(17, lists.size)
        assertEquals("CREATOR", lists[0].getType())

        // A file with one list puts its words, nickname, order and visibility onto the CITY list.
        assertTrue(useCase.validateImport(file(
            """[{"type":"CITY","nickname":"Town","suggestObjects":["Kobe","Oslo"],"order":3,"visibility":false}]""")))
        assertEquals(listOf("Kobe", "Oslo"), values("CITY"))
        assertEquals("Town", repository.findByType("CITY")!!.getNickname())
        assertEquals(3, repository.findByType("CITY")!!.getOrder())
        assertFalse(repository.findByType("CITY")!!.getVisibility())

        // 2 stored + 49 more would pass 50: nothing of the file is written
        val many = (1..49).joinToString(",") { "\"w$it\"" }
        assertFalse(useCase.validateImport(file(
            """[{"type":"TITLE","suggestObjects":["t"]},{"type":"CITY","suggestObjects":[$many]}]""")))
        // The file is refused as a whole: the TITLE list before the oversized CITY entry stays
        // empty too, not only CITY.
        assertEquals(listOf("Kobe", "Oslo"), values("CITY"))
        assertEquals(emptyList<String>(), values("TITLE"))
    }

    @Test
    fun importRejectsEmptyUnknownAndUnreadableFiles() {
        useCase.getSuggestList()
        // Each case must give false: an empty array, a blank type, a type that is no field, text
        // that is not JSON, and a Uri whose file does not exist.
        assertFalse(useCase.validateImport(file("[]")))
        assertFalse(useCase.validateImport(file("""[{"type":"","suggestObjects":["x"]}]""")))
        assertFalse(useCase.validateImport(file("""[{"type":"NOT_A_FIELD","suggestObjects":["x"]}]""")))
        assertFalse(useCase.validateImport(file("not json")))
        assertFalse(useCase.validateImport(Uri.fromFile(File(folder.root, "missing.json"))))
    }

    @Test
    fun normalizeOrderPutsEveryListBackInFieldOrder() {
        useCase.getSuggestList()
        // Moving CREATOR to 16 and EVENT to 0 puts EVENT first in findAll, which the next check
        // relies on.
        repository.updateOrder("CREATOR", 16)
        repository.updateOrder("EVENT", 0)
        assertEquals("EVENT", repository.findAll()[0].getType())

        // normalizeOrder gives each list back the order of its field's ordinal in IPTC, so CREATOR
        // leads again and EVENT is stored at IPTC.EVENT.ordinal.
        val normalized = useCase.normalizeOrder(repository.findAll())
        assertEquals("CREATOR", normalized[0].getType())
        assertEquals(CustomInputSettingUseCaseImpl.Companion.IPTC.EVENT.ordinal, repository.findByType("EVENT")!!.getOrder())
    }
}
