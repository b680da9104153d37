/*
 * Handles row clicks that open popup menus or toggle filter categories, and picks its behaviour
 * from stringsId. Branches 0, 2, 3 and 4 use the clicked view as the menu anchor, apply the shared
 * 400 ms frameRateLoading debounce, and open a menu only while MediaUtils.paused and cancelled are
 * both false. They set paused to true, which blocks further menus from this class while it stays
 * set. Item clicks go to SettingMenuItemClickListener with the row position, an integer mode and
 * the adapter or fragment. Branch 1 toggles a selected position without debounce. Branch 5 and the
 * else branch flip a filter category's enabled flag and refresh the affected rows.
 */
package app.camera.menu

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListFragment
import app.album.GalleryAdapter
import app.album.IptcPresetDismissListener
import app.camera.session.GalleryFilterState
import app.customInput.DetailFragment
import app.customInput.SuggestAdapter
import app.debounce.MediaUtils
import app.solribex.FilteringAdapter
import app.solribex.LanvoToFilterFragment
import app.ftp.settings.SettingListAdapter
import app.gallery.ui.GalleryActionsFragment
import app.realm.store.FilterToggleTransaction
import app.wrapper.MultiCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.camera.CameraMenuAdapter
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * listener is the adapter that owns the row, position is the row index, and stringsId selects the
 * branch in onClick.
 */
class PopupMenuClickListener(
    val listener: RecyclerView.Adapter<*>,
    val position: Int,
    val stringsId: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (stringsId) {
            0 -> {
                // The popup needs the clicked view as its anchor, so a null view does nothing, not
                // even the debounce.
                if (v != null) {
                    // Prevent rapid clicking
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(400L)
                            MediaUtils.frameRateLoading = false
                        }

                        val listenerGet = listener as CameraMenuAdapter
                        // paused is shared with other screens through MediaUtils. While it is
                        // true, or while cancelled is true, no menu opens and the click only
                        // consumes the debounce.
                        if (!MediaUtils.paused && !MediaUtils.cancelled) {
                            MediaUtils.paused = true
                            // The menu is anchored to the clicked view and styled with
                            // PopupMenuCustom.
                            val popupMenu = PopupMenu(v.context, v, 17,0,R.style.PopupMenuCustom)
                            popupMenu.inflate(R.menu.menu_setting_item_delete)
                            // The delete entry is enabled or disabled from the adapter's
                            // menuEnabled flag at the moment the menu opens.
                            popupMenu.menu.findItem(R.id.menu_setting_item_delete_dialog).isEnabled = listenerGet.menuEnabled
                            popupMenu.setOnMenuItemClickListener(SettingMenuItemClickListener(position, 0, listenerGet))
                            popupMenu.setOnDismissListener(PopupDismissListener(0))
                            popupMenu.show()
                            // The adapter keeps the popup that is showing, so code holding the
                            // adapter can reach it.
                            listenerGet.popupMenu = popupMenu
                        }
                    }
                }
            }
            // Same toggle as the suggestion multi-select in ActionClickListener, but no icon is
            // set. Instead, notifyDataSetChanged rebinds every row.
            1 -> {
                val listenerGet = listener as SuggestAdapter
                val o = listenerGet.selected
                if (o.contains(position)) {
                    o.remove(position)
                } else {
                    o.add(position)
                }

                val _model = listenerGet.listener
                val isEmpty = o.isEmpty()
                val baseAdapter = _model.c as DetailFragment
                baseAdapter.firstButton?.isEnabled = !isEmpty
                baseAdapter.secondButton?.isEnabled = !isEmpty
                baseAdapter.onSelectionChanged()
                listenerGet.notifyDataSetChanged()
            }
            2 -> {
                if (v != null) {
                    // Prevent rapid clicking
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(400L)
                            MediaUtils.frameRateLoading = false
                        }

                        val listenerGet = listener as SettingListAdapter
                        if (!MediaUtils.paused && !MediaUtils.cancelled) {
                            MediaUtils.paused = true
                            val popupMenu = PopupMenu(v.context, v, 17,0,R.style.PopupMenuCustom)
                            popupMenu.inflate(R.menu.menu_setting_notification)
                            // Mode 1 with the SettingListAdapter. The preset branch below uses the
                            // same menu resource with mode 2 and the PresetAdapter.
                            popupMenu.setOnMenuItemClickListener(SettingMenuItemClickListener(position, 1, listenerGet))
                            popupMenu.setOnDismissListener(PopupDismissListener(1))
                            popupMenu.show()
                        }
                    }
                }
            }
            3 -> {
                if (v != null) {
                    // Prevent rapid clicking
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(400L)
                            MediaUtils.frameRateLoading = false
                        }

                        val listenerGet = listener as PresetAdapter
                        if (!MediaUtils.paused && !MediaUtils.cancelled) {
                            MediaUtils.paused = true
                            val popupMenu = PopupMenu(v.context, v, 17,0,R.style.PopupMenuCustom)
                            popupMenu.inflate(R.menu.menu_setting_notification)
                            popupMenu.setOnMenuItemClickListener(SettingMenuItemClickListener(position, 2, listenerGet))
                            popupMenu.setOnDismissListener(PopupDismissListener(2))
                            popupMenu.show()
                        }
                    }
                }
            }
            4 -> {
                if (v != null) {
                    // Prevent rapid clicking
                    if (!MediaUtils.frameRateLoading) {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(400L)
                            MediaUtils.frameRateLoading = false
                        }

                        val listenerGet = listener as GalleryAdapter
                        val albumListFragment = listenerGet.host.b as AlbumListFragment
                        // When the album menu is locked, the click returns at once. The debounce
                        // set above still clears after 400 ms.
                        if (albumListFragment.viewModel.menuLocked.value == true) return
                        if (!MediaUtils.paused && !MediaUtils.cancelled) {
                            MediaUtils.paused = true
                            // Any overflow menu already open is dismissed before a new one can be
                            // shown.
                            albumListFragment.overflowMenu?.dismiss()
                            if (albumListFragment.viewModel.menuSuppressed) {
                                // paused is reset before returning so that a later click can still
                                // open a menu.
                                MediaUtils.paused = false
                                return
                            }
                            val popupMenu = PopupMenu(v.context, v, 17,0, R.style.PopupMenuCustom)
                            // The menu resource is chosen from the current subscription state:
                            // menu_subscribe while subscribing, menu_unsubscribe otherwise.
                            val menuResId = if (albumListFragment.viewModel.currentSubscription().isSubscribing) R.menu.menu_subscribe else R.menu.menu_unsubscribe
                            popupMenu.inflate(menuResId)
                            popupMenu.setOnMenuItemClickListener(SettingMenuItemClickListener(position, 3, albumListFragment))
                            popupMenu.setOnDismissListener(IptcPresetDismissListener(albumListFragment))
                            // The fragment stores the new popup so that the next click can dismiss
                            // it. The floating action button is hidden while it is open.
                            albumListFragment.overflowMenu = popupMenu
                            albumListFragment.updateFabVisibility(false)
                            popupMenu.show()
                        }
                    }
                }
            }
            5 -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    // Unlike the popup branches, the debounce reset coroutine is started only
                    // after the toggle below has finished.
                    MediaUtils.frameRateLoading = true

                    val contentModel = listener as FilteringAdapter
                    val filterPanelFragment = ((contentModel.listener as MultiCallback).target as LanvoToFilterFragment)
                    val fastWarmupMode = filterPanelFragment.filterState.filterCategories
                    val newMode = fastWarmupMode[position]
                    // The clicked category's enabled flag is flipped. Example: true becomes false,
                    // and that false is stored and written back into the list at the same index.
                    val offset = !newMode.enabled
                    newMode.enabled = offset
                    filterPanelFragment.filterState.filterCategories[position] = newMode
                    // Persist the toggled category
                    filterPanelFragment.filterState.filteringUseCase.repository.realm.executeTransaction(
                        FilterToggleTransaction(offset, 2, newMode.category)
                    )
                    val lanvoToFileTypeFragment = filterPanelFragment.pendingSelection

                    // The pending adapter may be null. When it is present, it gets the updated
                    // list and rebinds only the clicked row.
                    lanvoToFileTypeFragment?.let{
                        lanvoToFileTypeFragment.categories = filterPanelFragment.filterState.filterCategories
                        lanvoToFileTypeFragment.notifyItemChanged(position)
                    }
                    filterPanelFragment.summaryList?.requestLayout()
                    MediaUtils.frameRateLoading = true
                    // The flag set just above is cleared after 400 ms, which ends the debounce
                    // window.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                }
            }
            else -> {
                // Prevent rapid clicking
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    val listenerGet = listener as FilteringAdapter
                    val galleryActionsFragment = ((listenerGet.listener as MultiCallback).target as GalleryActionsFragment)
                    val fastWarmupMode = galleryActionsFragment.listViewModel.filterCategories
                    val newMode = fastWarmupMode[position] as GalleryFilterState
                    // The fragment is given the flipped enabled flag and the row's current visible
                    // flag to apply for this position.
                    galleryActionsFragment.updateItemFlags(
                        position,
                        !newMode.enabled,
                        (galleryActionsFragment.listViewModel.filterCategories[position] as GalleryFilterState).visible
                    )
                    val lanvoToFileTypeFragment = galleryActionsFragment.navigationHelper

                    lanvoToFileTypeFragment?.let {
                        lanvoToFileTypeFragment.categories = galleryActionsFragment.listViewModel.filterCategories
                        // Position 0 rebinds every row. Any other position rebinds only its own
                        // row.
                        if (position > 0) {
                            lanvoToFileTypeFragment.notifyItemChanged(position)
                        } else {
                            lanvoToFileTypeFragment.notifyDataSetChanged()
                        }
                    }
                    galleryActionsFragment.sheetRecyclerView?.requestLayout()
                    MediaUtils.frameRateLoading = true
                    // The debounce is released 400 ms after the toggle, the same way as in the
                    // previous branch.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                }
            }
        }
    }
}
