/*
 * Calls FileNameInputFilter.filter directly, the way Android calls an InputFilter for an insertion
 * into the text, and checks the text it returns to insert.
 */
package app.dialog

import android.app.Application
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileNameInputFilterTest {

    private fun filterFor(current: String): Pair<FileNameInputFilter, SpannableStringBuilder> {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents)
        val edit = TextInputEditText(context)
        edit.setText(current)
        // The edit holds the current text for the filter, and the builder passed to filter() as
        // dest holds the same text.
        return FileNameInputFilter(edit) to SpannableStringBuilder(current)
    }

    @Test
    fun dropsForbiddenCharactersAndLeadingDots() {
        val (filter, dest) = filterFor("")
        // With an empty field and the insertion at 0, the leading dots of "..a.b/c?" are dropped
        // along with / and ?, leaving "a.bc"; two spaces filter to nothing.
        assertEquals("a.bc", filter.filter("..a.b/c?", 0, 8, dest, 0, 0).toString())
        assertEquals("", filter.filter("  ", 0, 2, dest, 0, 0).toString())
    }

    @Test
    fun keepsDotsAfterAName() {
        val (filter, dest) = filterFor("name")
        // Inserting at the end of "name" (dstart and dend both 4), the dot survives because a name
        // precedes it; only * is removed.
        assertEquals(".jpg", filter.filter(".j*pg", 0, 5, dest, 4, 4).toString())
    }
}
