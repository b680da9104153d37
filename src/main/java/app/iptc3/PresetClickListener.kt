/*
 * Handles clicks on IptcPresetListFragment preset rows through a PresetAdapter. Clicks are
 * debounced by the shared MediaUtils.frameRateLoading flag, which a main-thread coroutine clears
 * 400 ms after each accepted click. Kind 0 opens the IPTC editor for the row's preset source. Kind
 * 1 toggles that source in the adapter's selection and pushes the selection to the click listener.
 */
package app.iptc3

import android.view.View
import app.camera.CameraViewModel
import app.data.RecordAccessor
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PresetClickListener : View.OnClickListener {
    private val kind3: kotlin.Int;
    private val adapter2: PresetAdapter;
    private val iptc2: RecordAccessor;

    /**
     * This constructor sets kind 0, the editor branch, and the two-argument one below sets kind 1.
     */
    constructor(adapter: PresetAdapter, kind: kotlin.Int, iptc: RecordAccessor) {
        this.kind3 = 0;
        adapter2 = adapter;
        iptc2 = iptc;
    };

    constructor(adapter: PresetAdapter, iptc: RecordAccessor) {
        this.kind3 = 1;
        adapter2 = adapter;
        iptc2 = iptc;
    };

    override fun onClick(view: View) {
        when (this.kind3) {
            0 -> {
                // The flag is a single global, so an accepted click on any listener that checks it
                // blocks all of them until the coroutine resets it.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // Ignore further clicks for 400 ms
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }
                    val listener =
                        adapter2.clickListener
                    val s = iptc2.source
                    val fragment =
                        listener.fragment as IptcPresetListFragment
                    val cameraViewModel = fragment.navigationViewModelLazy.value as CameraViewModel
                    // The current camera name is set to the preset-list marker before the editor
                    // opens.
                    cameraViewModel.currentCameraName = "iptc_preset_list"
                    fragment.presetRouter.openIptcEditor(s, false)
                }
            }
            else -> {
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    // Ignore further clicks for 400 ms
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(400L)
                        MediaUtils.frameRateLoading = false
                    }

                    val selected = adapter2.selectedSet
                    // Toggles membership, so a selected source is removed and an unselected one is
                    // added.
                    if (selected.contains(iptc2.source)) {
                        selected.remove(iptc2.source)
                    } else {
                        selected.add(iptc2.source)
                    }

                    val listener =
                        adapter2.clickListener
                    listener.setSelectedItems(selected)
                    listener.setSelectedItems(adapter2.selectedSet)
                    // A full refresh redraws every row, so the selection marks match the updated
                    // set.
                    adapter2.notifyDataSetChanged()
                }
            }
        }
    }
};
