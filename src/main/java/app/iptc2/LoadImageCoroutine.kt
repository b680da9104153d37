package app.iptc2

import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the edited photo (the fragment's image summary) off the main thread and puts it into the
 * thumbnail view through DialogTaskRunnable kind 0, which also ends the loading state. A photo that
 * can't be read leaves the view as it is and only ends the loading state.
 */
class LoadImageCoroutine(private val fragment: IptcSettingFragment, private val imageView: ImageView) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.context ?: return
        val uri = fragment.imageSummary.uri
        val bitmap = withContext(Dispatchers.IO) {
            try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
        }
        if (bitmap == null) {
            fragment.topViewModel.setLoading(false)
            return
        }
        fragment.activity?.runOnUiThread(DialogTaskRunnable(imageView, bitmap, fragment, 0))
    }
}
