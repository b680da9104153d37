/*
 * Text watcher for the album settings form, with kind choosing the field: 0 the album name, 1 the
 * quality, any other value the maximum image size. Only onTextChanged acts. Each branch writes the
 * raw or parsed text into the fragment and its view model's album setting.
 */
package app.album.settings

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import com.belvelia.norvabex.R

class TextChangeWatcher(
    val owner: AlbumEditFragment,
    val kind: Int,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                // Written before the emptiness check, so an empty name is still stored.
                owner.getViewModel().albumSetting.description = sequence!!.toString()
                // The save action is only available while the album name is not empty.
                if (sequence.length == 0) {
                    val saveMenuItem = owner.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.menu?.findItem(R.id.album_save_menu)
                    if (saveMenuItem != null) saveMenuItem.isEnabled = false
                } else {
                    val saveMenuItem = owner.activity?.findViewById<Toolbar>(R.id.album_setting_toolbar)?.menu?.findItem(R.id.album_save_menu)
                    if (saveMenuItem != null) saveMenuItem.isEnabled = true
                }
            }
            1 -> {
                // Empty or non-numeric text parses as 0, which the clamp below turns into 1.
                val parsed = if (sequence == null || sequence.length == 0) {
                    0
                } else {
                    sequence.toString().toIntOrNull() ?: 0
                }
                // Quality is kept in 1..100: "150" gives 100, "-5" or empty text gives 1, and "42"
                // stays 42.
                val clampedQuality = if (parsed > 0) {
                    if (100 < parsed) 100 else parsed
                } else {
                    1
                }
                owner.quality = clampedQuality
                owner.getViewModel().albumSetting.setThreshold(clampedQuality)
            }
            else -> {
                val rawInput = if (sequence == null || sequence.length == 0) {
                    0
                } else {
                    sequence.toString().toIntOrNull() ?: 0
                }
                // Text is parsed the same way as quality, then clamped by the fragment's companion
                // extension before being stored.
                val imageSize = with(AlbumEditFragment) { rawInput.clampImageSize() }
                owner.maxImageSize = imageSize
                owner.getViewModel().albumSetting.setDelay(imageSize)
            }
        }
    }
}
