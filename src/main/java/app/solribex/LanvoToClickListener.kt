/*
 * Handles clicks for several screens in one listener, chosen by type. The photo and album grid
 * taps either toggle a selection or open a detail or pager fragment over frm_base_root. The
 * onboarding step taps toggle a label and enable its button to match, and the audio dialog tap
 * switches between play and pause. Both grid branches share MediaUtils.frameRateLoading as a
 * global guard: an opening tap sets it and launches SleepDispatchCoroutine(400L) on the main
 * dispatcher, and while the flag stays set, every grid tap is ignored.
 */
package app.solribex

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.data.AlbumSummary
import app.data.LanvoToImageSummary
import app.dialog.AudioDialogFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.GalleryAdapter
import app.gallery.ui.GalleryImageViewHolder
import app.onboarding.FirstStepFragment
import app.onboarding.SecondStepFragment
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel.GalleryDisplayState
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.presentation.top.gallery.UpdateViewType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * type sets what the three fields hold: 0 SummaryAdapter, LanvoToImageSummary, PhotoViewHolder; 1
 * GalleryAdapter, AlbumSummary, GalleryImageViewHolder; 2 and 3 TextView, Button, step
 * fragment; otherwise label TextView, AudioDialogFragment, icon TextView.
 */
class LanvoToClickListener(
    val holder: Any?,
    val item: Any?,
    val viewHolder: Any?,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Ignores the tap while the shared flag is set; the else branch below sets it, so
                // repeat opening taps do nothing while it stays raised.
                if (!MediaUtils.frameRateLoading) {
                    val adapter = holder as SummaryAdapter

                    // In selection mode the tap toggles the item's id: a present id is removed
                    // directly, and an absent one goes through recordSelection rather than a plain
                    // add.
                    if (adapter.selectionMode) {
                        val id = (item as LanvoToImageSummary).id
                        if (adapter.selectedIds.contains(id)) {
                            adapter.selectedIds.remove(id)
                        } else {
                            adapter.recordSelection(item as LanvoToImageSummary)
                        }
                    } else {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(
                            Dispatchers.Main,
                            block = SleepDispatchCoroutine(400L)
                        )
                    }

                    val clickListener = adapter.clickListener
                    val photo = viewHolder as PhotoViewHolder
                    // bindingAdapterPosition is -1 when the holder is not bound to the adapter,
                    // and the range check below rejects that value.
                    val position = photo.bindingAdapterPosition

                    // Unchecked cast; if clickListener.b holds another type, a ClassCastException
                    // is thrown before any navigation.
                    val fragment = clickListener.b as LanvoToFilterFragment
                    fragment.dismissPromoBanner()

                    // Example: with 5 summaries, positions 0 to 4 pass, while 5 or -1 skip
                    // navigation but still reach the cell refresh at the end.
                    if (fragment.imageSummaryList.isNotEmpty() && fragment.imageSummaryList.size > position && position != -1) {
                        // isPaused acts as a one-shot guard: the first tap sets it and opens the
                        // page, and this listener never clears it again.
                        if (!fragment.isSelectionMode) {
                            if (!fragment.isPaused) {
                                fragment.isPaused = true
                                val router = fragment.router!!
                                val title = fragment.imageSummaryList[position].fileName
                                val activity = router.activity
                                val supportFragmentManager = activity.supportFragmentManager
                                val navBack_startAction =
                                    FragmentUtils.createTransition(
                                        supportFragmentManager,
                                        supportFragmentManager,
                                        R.anim.fade_in,
                                        R.anim.fade_in
                                    )
                                val pageFragment = PhotoDetailFragment()
                                val bundle = Bundle()
                                bundle.putInt("image_index", position)
                                pageFragment.arguments = bundle
                                // The page is added rather than replaced under the tag
                                // LanvoToPageFragment, so the grid fragment stays in the container
                                // below it.
                                navBack_startAction.add(
                                    R.id.frm_base_root,
                                    pageFragment,
                                    "LanvoToPageFragment"
                                )
                                navBack_startAction.commit()
                                // The title becomes the tapped file's name, the action bar is
                                // shown and the eye icon is hidden while the detail page is on
                                // top.
                                val actionBar = activity.supportActionBar
                                if (actionBar != null) {
                                    actionBar.setTitle(title)
                                }
                                val actionBar2 = activity.supportActionBar
                                actionBar2?.show()
                                // findViewById is not null-checked, so the activity layout must
                                // contain menu_eye_icon or setVisibility throws.
                                activity.findViewById<ImageView>(R.id.menu_eye_icon)
                                    .setVisibility(View.GONE)
                                fragment.closeBottomSheet()
                            }
                        } else {
                            // The toggle above has already changed the selection, so the clear and
                            // select-menu controls follow whether the adapter in clickListener.c
                            // still has any selected id.
                            val selectedAdapter = clickListener.c as SummaryAdapter
                            fragment.setClearEnabled(selectedAdapter.getSelectedIds().isNotEmpty())
                            fragment.updateSelectMenuVisibility(selectedAdapter.getSelectedIds().isNotEmpty())
                            fragment.closeBottomSheet()
                        }
                    }

                    // Rebinds the tapped cell so its selection mark is redrawn; this runs even
                    // when the range check skipped the branch above.
                    adapter.notifyItemChanged(photo.bindingAdapterPosition)
                }
            }
            1 -> {
                if (!MediaUtils.frameRateLoading) {
                    val adapter = holder as GalleryAdapter

                    // Album selection toggles the id directly in selectedIds, with no
                    // recordSelection step as in type 0.
                    if (adapter.selectMode) {
                        val selectedIds = adapter.selectedIds
                        val id = (item as AlbumSummary).id
                        if (selectedIds.contains(id)) {
                            selectedIds.remove(id)
                        } else {
                            selectedIds.add(id)
                        }
                    } else {
                        MediaUtils.frameRateLoading = true
                        GlobalScope.launch(
                            Dispatchers.Main,
                            block = SleepDispatchCoroutine(400L)
                        )
                    }

                    // listener is asserted non-null, so a null listener throws here after
                    // selection has already been toggled.
                    val clickListener = adapter.listener!!
                    val position =
                        (viewHolder as GalleryImageViewHolder).bindingAdapterPosition
                    val fragment =
                        clickListener.b as GalleryActionsFragment
                    fragment.hideOverlay()
                    if (fragment.imageSummaryList.isNotEmpty() && fragment.imageSummaryList.size > position && position != -1) {
                        // The labelled run block lets the resumed guard stop the pager from
                        // opening while still reaching the cell refresh after the block.
                        run openPager@{
                            // Without an active search, isFragmentResumed is a one-shot flag: the
                            // first tap sets it and later taps return early. With an active
                            // search, the tap instead leaves selection mode and resets the toolbar
                            // menu.
                            if (!fragment.isSearchActive) {
                                if (fragment.isFragmentResumed) {
                                    return@openPager
                                } else {
                                    fragment.isFragmentResumed = true
                                }
                            } else {
                                fragment.exitSelectionMode()
                                fragment.updateToolbarMenu(false)
                            }
                            // Action buttons are enabled only while the adapter in clickListener.c
                            // still has selected items.
                            fragment.updateActionButtons(!(clickListener.c as GalleryAdapter).getSelectedItems()
                                .isEmpty())
                            val viewModel = fragment.galleryViewModel
                            val l = fragment.imageSummaryList[position].id
                            val pair = Pair(l, "")
                            // The pager opens only when aeLockLiveData holds false; a null or true
                            // value skips it, but the bottom sheet is still reset.
                            val value = viewModel.aeLockLiveData.value as Boolean?
                            if (value != null && !value) {
                                viewModel.deleteConfirmed = true
                                viewModel.galleryDisplayState =
                                    GalleryDisplayState.NOT_DISPLAYED
                                val second = pair.second
                                val router = viewModel.dialogHelper
                                val activity = router.activity
                                val supportFragmentManager = activity.supportFragmentManager
                                // Checking for the pager tag keeps a second pager from being
                                // stacked when one is already in the manager.
                                if (supportFragmentManager.findFragmentByTag("pager") == null) {
                                    val supportFragmentManager2 = activity.supportFragmentManager
                                    val navBack_startAction =
                                        FragmentUtils.createTransition(
                                            supportFragmentManager2,
                                            supportFragmentManager2,
                                            R.anim.fade_in,
                                            R.anim.fade_in
                                        )
                                    val pagerFragment = PagerFragment()
                                    val bundle = Bundle()
                                    bundle.putInt("image_index", position)
                                    pagerFragment.arguments = bundle
                                    navBack_startAction.add(
                                        R.id.frm_base_root,
                                        pagerFragment,
                                        "pager"
                                    )
                                    navBack_startAction.commit()
                                }
                                val actionBar = activity.supportActionBar
                                actionBar?.setTitle(second)
                            }
                            fragment.resetBottomSheet()
                        }
                    }

                    // The position is read again after the navigation work, and ONLY_SELECT_BUTTON
                    // goes as the payload to the adapter's partial bind for that single cell.
                    val position2 =
                        (viewHolder as GalleryImageViewHolder).bindingAdapterPosition
                    val updateViewType =
                        UpdateViewType.ONLY_SELECT_BUTTON
                    adapter.notifyItemRangeChanged(
                        position2,
                        1,
                        updateViewType
                    )
                }
            }
            2 -> {
                // Each tap flips the label's selected state, and the button is enabled exactly
                // when the label ends up selected. Example: tapping an unselected label selects
                // it, enables the button and colours it color_2581F2, and a second tap reverts the
                // button to white_40.
                val holder = this.holder as TextView
                holder.setSelected(!holder.isSelected())
                val isSelected = holder.isSelected()
                val button = this.item as Button
                button.setEnabled(isSelected)
                val context = (this.viewHolder as FirstStepFragment).context
                // A detached fragment has no context, so the enabled state still changes but the
                // text colour keeps its old value.
                if (context != null) {
                    button.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (button.isEnabled()) R.color.color_2581F2 else R.color.white_40
                        )
                    )
                }
                return
            }
            // Same toggle as type 2, with the context taken from SecondStepFragment instead.
            3 -> {
                val holder = this.holder as TextView
                holder.setSelected(!holder.isSelected())
                val isSelected = holder.isSelected()
                val button = this.item as Button
                button.setEnabled(isSelected)
                val context = (this.viewHolder as SecondStepFragment).context
                if (context != null) {
                    button.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (button.isEnabled()) R.color.color_2581F2 else R.color.white_40
                        )
                    )
                }
                return
            }
            else -> {
                // The label's current text decides the action. If it equals the dialog's
                // play_confirmation_play string, the player is paused and both texts are swapped;
                // any other text starts the player and restores that string, so taps alternate.
                val holder = this.holder as TextView
                val isPlayLabel = holder.getText() == (item as AudioDialogFragment).getString(R.string.play_confirmation_play)
                val iconView = this.viewHolder as TextView
                if (isPlayLabel) {
                    iconView.setText(item.getString(R.string.play_icon_pause))
                    holder.setText(item.getString(R.string.lanvo_to_click_text_218))
                    item.mediaPlayer.pause()
                } else {
                    iconView.setText(item.getString(R.string.pause_icon))
                    holder.setText(item.getString(R.string.play_confirmation_play))
                    item.mediaPlayer.start()
                }
                return
            }
        }
    }
}
