/*
 * Reacts to LiveData emissions for several screens, with type choosing the branch and fixing how
 * target, view and the emitted value are cast. Branches 0, 2 and 4 toggle menu items from a mode
 * or a boolean, branch 1 swaps a play button between an animated and a static image, and branch 3
 * copies capture focus limits onto a slider. Any other type filters a gallery list, builds the
 * RecyclerView on the first emission, and then updates the selection state and the empty-state
 * text. If type does not match the objects given, the first cast throws a ClassCastException.
 */
package app.iptc3

import android.graphics.drawable.AnimatedImageDrawable
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListFragment
import app.album.TouchActionListener
import app.camera.PreviewFragment
import app.crop.ui.CropFragment
import app.data.AlbumSummary
import app.dispatch2.TaggedDispatcher
import app.solribex.LanvoToFilterFragment
import app.gallery.ui.DialogLayoutChangeListener
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.GalleryAdapter
import app.gallery.ui.GalleryScrollListener
import app.gallery.ui.GridSpacingDecoration
import app.util.FragmentUtils
import app.util.collections.CollectionUtils
import app.util.collections.CollectionUtils2
import app.util.collections.MapBuilder
import capture.CaptureSettings
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment as AutoCaptureRangeFragment

// type selects the screen this observer serves; target and view are cast accordingly
class LiveDataObserver(val target: CropFragment, val view: Any?, val type: Int) : Observer<Any?> {
    override fun onChanged(changed: Any?) {
        when (type) {
            0 -> {
                // The value must be an IptcPresetListFragment.Mode and view must be the fragment's
                // options Menu; a null emission throws at this cast.
                val mode = changed as IptcPresetListFragment.Mode
                val normalMode = IptcPresetListFragment.Mode.NORMAL
                val fragment = target as IptcPresetListFragment
                val menu = view as Menu
                // NORMAL shows the select-mode and save items and hides add, and any other mode
                // shows only add, so the two sets never appear together.
                if (mode == normalMode) {
                    menu.findItem(R.id.select_mode).setVisible(true)
                    menu.findItem(R.id.save).setVisible(true)
                    menu.findItem(R.id.add).setVisible(false)
                } else {
                    menu.findItem(R.id.select_mode).setVisible(false)
                    menu.findItem(R.id.save).setVisible(false)
                    menu.findItem(R.id.add).setVisible(true)
                }
            };
            1 -> {
                // A null value is ignored, leaving the button as it is.
                val playing = changed as Boolean?
                if (playing != null) {
                    val booleanValue = playing
                    val previewFragment = target as PreviewFragment
                    val imageView = view as ImageView
                    if (booleanValue) {
                        val resources = previewFragment.resources
                        // The image is replaced only when this call returns a non-null drawable;
                        // otherwise the button keeps its current image.
                        val drawable = U4_2.d(resources, R.raw.play_button_animated)
                        if (drawable != null) {
                            imageView.setImageDrawable(drawable)
                            // The drawable is stored on the fragment so that the stop branch below
                            // can halt it later; a drawable of any other type is shown but not
                            // animated.
                            if (drawable is AnimatedImageDrawable) {
                                previewFragment.animatedDrawable = drawable
                                // REPEAT_INFINITE loops the animation until stop() is called.
                                drawable!!.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE)
                                previewFragment.animatedDrawable?.start()
                            }
                        }
                    } else {
                        // The ?. skips stopping when no animated drawable was stored, for example
                        // when playback never started.
                        previewFragment.animatedDrawable?.stop()
                        imageView.setImageResource(R.drawable.ic_play_arrow_black)
                    }
                }
            }
            2 -> {
                val value = changed as Boolean?
                if (value != null) {
                    val copying = value
                    val fragment = target as AlbumListFragment
                    val menu = view as Menu
                    // While copying is true the album copy item is disabled, so a second copy
                    // cannot be started from the menu.
                    menu.findItem(R.id.albumCopyItem).setEnabled(!copying)
                }
            }
            3 -> {
                // The emitted array is not read; the limits come from the CaptureSettings passed
                // as view.
                val iArr = changed as IntArray?
                val fragment = target as AutoCaptureRangeFragment
                val slider = fragment.slider
                val settings = view as CaptureSettings
                // focusAreas must hold at least four entries, with index 0 becoming the slider
                // minimum and index 3 the maximum; a shorter one throws an index exception.
                slider.minDistanceRangeValue = settings.focusAreas[0]
                val slider1 = fragment.slider
                slider1.maxDistanceRangeValue = settings.focusAreas[3]
                // Runs only after both limits are set, passing the fragment's current minimum and
                // maximum tenths.
                fragment.updateSliderOverLimits(fragment.minDistanceTenths, fragment.maxDistanceTenths)
            }
            4 -> {
                val value = changed as Boolean?
                if (value != null) {
                    val editing = value
                    val fragment = target as LanvoToFilterFragment
                    val menu = view as Menu
                    // These items are hidden on every emission, whatever the editing value.
                    FragmentUtils.setMenuItemsVisible(
                        menu,
                        R.id.sort_delete_group,
                        false,
                        R.id.ios_select_item,
                        false
                    );
                    FragmentUtils.setMenuItemsVisible(
                        menu,
                        R.id.save,
                        false,
                        R.id.android_select_lets_item,
                        false
                    );
                    menu.findItem(R.id.item_filter).setVisible(false)
                    // The confirm and done items swap with editing: true shows edit_done_item and
                    // hides action_slot_confirm, and false does the reverse.
                    menu.findItem(R.id.action_slot_confirm).setVisible(editing == false)
                    menu.findItem(R.id.edit_done_item).setVisible(editing)
                    menu.findItem(R.id.delete_done_item).setVisible(false)
                }
            }
            else -> {
                // A null list is ignored, and so is a missing connectionHandler below.
                val list = changed as List<AlbumSummary?>?
                if (list != null) {
                    val fragment = target as GalleryActionsFragment
                    val dialogConfig =
                        fragment.galleryViewModel.connectionHandler
                    if (dialogConfig != null) {
                        val imageSummaryList =
                            fragment.imageSummaryListOrNull
                        // Captures the previous list size before the list is replaced below, or 0
                        // when there was no list.
                        val size = imageSummaryList?.size ?: 0
                        val items = dialogConfig.items
                        val linkedHashSetMapCapacity = MapBuilder.mapCapacity(
                            CollectionUtils2.collectionSizeOrDefault(
                                items,
                                12
                            )
                        )
                        // The item ids go into a hash set, so each membership test in the filter
                        // loop is a hash lookup rather than a list scan.
                        val linkedHashSet =
                            HashSet<Any?>(linkedHashSetMapCapacity)
                        CollectionUtils.toCollection(items, linkedHashSet)
                        val arrayL =
                            CollectionUtils.toArrayList(list)
                        val list = ArrayList<AlbumSummary>()
                        // Keeps only the summaries whose id appears among the handler's items, in
                        // the order of the emitted list, and a null entry throws at !!. For
                        // example, ids 1, 2 and 3 with items {2, 3} keep 2 and 3.
                        for (t in arrayL) {
                            if (linkedHashSet.contains(t!!.id)) {
                                list.add(t)
                            }
                        }
                        fragment.imageSummaryList = list
                        // The adapter and RecyclerView are set up only while selectionHandler is
                        // still null, so listeners and decorations are added once and later
                        // emissions reuse them.
                        if (fragment.selectionHandler == null) {
                            val thumbnailCache =
                                fragment.galleryViewModel.thumbnailCache
                            val arrayList =
                                CollectionUtils.toArrayList(fragment.imageSummaryList!!)
                            val bool =
                                fragment.galleryViewModel.allSelectedLiveData.value ?: false
                            val scope =
                                fragment.viewLifecycleOwner.lifecycleScope
                            // The initial all-selected state comes from allSelectedLiveData, which
                            // defaults to false when it has no value yet, and the adapter is given
                            // the view lifecycle scope.
                            val adapter =
                                GalleryAdapter(thumbnailCache, arrayList, bool, scope)
                            adapter.listener =
                                m0_2(fragment, adapter, 18, false)
                            val arrayL =
                                CollectionUtils.toArrayList(fragment.imageSummaryList!!)
                            adapter.updateItems(arrayL)
                            fragment.selectionHandler = adapter

                            val recyclerView = fragment.recyclerView
                            // setHasFixedSize(true) tells RecyclerView that adapter changes do not
                            // alter its own size, and a null item animator turns off item change
                            // animations.
                            recyclerView.setHasFixedSize(true)
                            recyclerView.setItemAnimator(null as RecyclerView.ItemAnimator?)
                            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which uses
                            // spanCount, while portrait or undefined orientation uses columnCount.
                            // The result is kept in pendingCount and becomes the grid's span
                            // count.
                            fragment.pendingCount =
                                if (fragment.resources.configuration.orientation == 2) fragment.spanCount else fragment.columnCount
                            val context = fragment.requireActivity()
                            val spans = fragment.pendingCount
                            val gridLayoutManager =
                                GridLayoutManager(context, spans)
                            recyclerView.setLayoutManager(gridLayoutManager)
                            recyclerView.addItemDecoration(GridSpacingDecoration())
                            recyclerView.setAdapter(fragment.selectionHandler)
                            // The touch listener is attached only while the gallery's first-time
                            // message has not been shown (a touch dismisses it).
                            if (!fragment.listViewModel.galleryMessageShown) {
                                val dispatcher =
                                    TaggedDispatcher(27, fragment)
                                recyclerView.addOnItemTouchListener(
                                    TouchActionListener(
                                        2,
                                        dispatcher
                                    )
                                )
                            }
                            val layoutView: View = fragment.recyclerView
                            layoutView.addOnLayoutChangeListener(
                                DialogLayoutChangeListener(
                                    0,
                                    fragment
                                )
                            )
                            val scrollTarget = fragment.recyclerView
                            scrollTarget.addOnScrollListener(GalleryScrollListener(fragment))
                        }
                        // Compares the old size with the filtered one. Growing from 5 to 7 sets
                        // allSelected to true, shrinking from 7 to 5 sets it to false, and an
                        // equal size leaves it unchanged.
                        if (size < fragment.imageSummaryList!!.size) {
                            fragment.galleryViewModel.allSelected = true
                        } else if (size > fragment.imageSummaryList!!.size) {
                            fragment.galleryViewModel.allSelected = false
                        }
                        fragment.saveImageSummaries()
                        val loading = fragment.listViewModel.isFiltering
                        // In this branch view is the empty-state TextView.
                        val textView = view as TextView
                        // The empty-state text is visible only when filtering is off and the
                        // list is empty.
                        if (loading) {
                            textView.setVisibility(View.INVISIBLE)
                        } else {
                            val imageSummaryList =
                                fragment.imageSummaryList
                            if (!imageSummaryList!!.isEmpty()) {
                                textView.setVisibility(View.INVISIBLE)
                            } else {
                                textView.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
            }
        }
    }
}
