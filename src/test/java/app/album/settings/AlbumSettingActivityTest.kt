package app.album.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.realm.store.AlbumRepository
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.album.AlbumSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J8: the album settings screen, opened as the album list's add button opens it, names and saves a new album. */
@RunWith(RobolectricTestRunner::class)
class AlbumSettingActivityTest {

    @Test
    fun aNewAlbumIsNamedAndSaved() {
        // the extras FragmentNavigator.launchAlbumSetting sends for a new album
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumSettingActivity::class.java)
            .putExtra("PrimaryKey", "").putExtra("NeedsCancel", true)
            .putExtra("fileSize", false).putExtra("fileSizeValue", 0)
            .putExtra("imageSize", false).putExtra("imageSizeValue", 0)
        val activity = Robolectric.buildActivity(AlbumSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val name = activity.findViewById<TextView>(R.id.album_name_input)
        assertEquals("New Album 0", name.text.toString())

        name.text = "Harbour"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.album_save_menu))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val albums = AlbumRepository(0).items()
        assertEquals(listOf("Harbour"), albums.map { it.description })
        // the new album is the one new images go to
        assertEquals(listOf(true), albums.map { it.hidden })
    }
}
