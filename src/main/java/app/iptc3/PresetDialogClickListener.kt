/*
 * Handles a confirm button in the preset-list dialogs, with type choosing the action and
 * selectedRef holding the selected preset sources as a List<String>. Type 0 runs a RealmCopyTask
 * transaction for each source. Any other type drops the selected presets from the adapter's list
 * and runs a CallbackAdapter transaction for each stored preset whose source is selected. Both
 * paths then post a freshly loaded preset list and NORMAL mode to the PresetViewModel, so
 * observers refresh the list and the menu.
 */
package app.iptc3

import android.content.DialogInterface
import app.album.CallbackAdapter
import app.data.RecordAccessor
import app.realm.store.RealmCopyTask
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import app.util.collections.CollectionUtils2
import kotlin.jvm.internal.Ref

class PresetDialogClickListener :
    DialogInterface.OnClickListener {
    val fragment3: IptcPresetListFragment
    val selectedRef: Ref.ObjectRef<*>
    val type: kotlin.Int

    constructor(
        fragment: IptcPresetListFragment,
        selectedRef: Ref.ObjectRef<*>,
        type: kotlin.Int
    ) {
        fragment3 = fragment
        this.selectedRef = selectedRef
        this.type = type
    }

    override fun onClick(di: DialogInterface, i: kotlin.Int) {

        when (this.type) {
            0 -> {
                val presetViewModel =
                    fragment3.getPresetViewModel()
                val element = selectedRef.element as List<String>
                val repository = presetViewModel.iptcPresetRepository
                // Each source gets its own transaction, so a failure partway through leaves the
                // earlier copies committed.
                for (s in element) {
                    val ref = Ref.ObjectRef<RecordAccessor>()
                    val copyTask = RealmCopyTask(s, repository, ref, 10)
                    repository.realm.executeTransaction(copyTask)
                    val copyIptc = ref.element as RecordAccessor
                }
                // postValue hands the value to the main thread, so observers may see it after
                // onClick returns, and if several values arrive first only the latest one is kept.
                presetViewModel.presetList.postValue(repository.loadPresets())
                presetViewModel.mode.postValue(IptcPresetListFragment.Mode.NORMAL)
            }
            else -> {
                val adapter =
                    fragment3.presetAdapter
                // With no adapter nothing happens, not even the mode change.
                if (adapter != null) {
                    val presets = adapter.presets
                    val list = ArrayList<RecordAccessor>()
                    // Collects the adapter presets whose source is selected, then removes them
                    // from the adapter's list one by one; each Boolean only records whether the
                    // removal found the preset.
                    for (preset in presets) {
                        if (adapter.selectedSet.contains(preset.source)) {
                            list.add(preset)
                        }
                    }
                    val list1 = ArrayList<Boolean>(CollectionUtils2
                        .collectionSizeOrDefault(list, 10))
                    for (preset in list) {
                        list1.add(adapter.presets.remove(preset))
                    }
                    val presetViewModel =
                        fragment3.getPresetViewModel()
                    val element = selectedRef.element as List<String>
                    val repository = presetViewModel.iptcPresetRepository
                    val list2 = repository.loadPresets()
                    val list3 = ArrayList<RecordAccessor>()
                    // Matches against freshly loaded stored presets, not the adapter's copies,
                    // comparing by source value.
                    for (p in list2) {
                        if (element.contains(p.source)) {
                            list3.add(p)
                        }
                    }
                    val list4 = ArrayList<Unit>(CollectionUtils2
                        .collectionSizeOrDefault(list3, 10))
                    for (p in list3) {
                        val callback = CallbackAdapter(11, p)
                        repository.realm.executeTransaction(callback)
                        list4.add(Unit)
                    }
                    presetViewModel.presetList.postValue(repository.loadPresets())
                    presetViewModel.mode.postValue(IptcPresetListFragment.Mode.NORMAL)
                }
            }
        }
    }
};
