package app.callback

import android.widget.FrameLayout
import app.component.TaggedDelegate
import app.dispatch2.TaggedDispatcher
import app.libversion.BoundedCache
import app.solribex.FilteringAdapter
import app.wrapper.MultiCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The shared row adapters (notices, camera lists, custom input, remote camera settings, LanvoTo filter)
 * build each kind's holder from its own layout; a view of another type than the holder's field throws
 * ClassCastException there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RowHoldersTest {

    @Test
    fun everyRowKindBuildsItsHolderFromItsLayout() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val adapters = listOf(
            MultiTypeAdapter(TaggedDispatcher(0)),
            MultiTypeAdapter(TaggedDispatcher(0), 0.toByte()),
            MultiTypeAdapter(MultiCallback(0)),
            MultiTypeAdapter(TaggedDispatcher(0), 'c'),
            MultiTypeAdapter(TaggedDelegate(0, null)),
            MultiTypeAdapter(BoundedCache(0, null)),
            MultiTypeAdapter(TaggedDelegate(0, null), 0.toByte()),
            MultiTypeAdapter(BoundedCache(0, null), 0.toByte()),
        )
        assertEquals((0..7).toList(), adapters.map { it.kind })
        adapters.forEach { it.onCreateViewHolder(parent, 0) }
        FilteringAdapter(ArrayList<Any>(), ArrayList<Any>(), MultiCallback(0)).onCreateViewHolder(parent, 0)
        FilteringAdapter(ArrayList<Any>(), ArrayList<Any>(), MultiCallback(0), 0.toByte()).onCreateViewHolder(parent, 0)
    }
}
