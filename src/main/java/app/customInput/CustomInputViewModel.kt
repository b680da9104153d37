package app.customInput

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.SortComparator
import app.camera.session.CustomInputSettingUseCase
import app.camera.session.IptcExporter
import app.data.FrameSettingAccessor
import app.realm.store.SuggestListRepository

class CustomInputViewModel(
    val suggestListRepository: SuggestListRepository,
    val customInputSettingUseCase: CustomInputSettingUseCase,
    val router: NavigationRouter,
    val iptcSettingUseCase: IptcExporter
) : ViewModel() {
    val typeSelection = MutableLiveData<Any?>()
    val nameSelection = MutableLiveData<Any?>()
    /**
     * isBusy starts at false so observers get a value at once. The other fields start with no
     * value.
     */
    val isBusy = MutableLiveData<Boolean>().apply { value = false }
    val itemList = MutableLiveData<List<FrameSettingAccessor>>()
    /** The suggest list of the field that DetailFragment shows, posted before and after each change. */
    val suggestItem = MutableLiveData<FrameSettingAccessor?>()
    /** The last export's and import's result; null once it has been shown. */
    val exportResult = MutableLiveData<Boolean?>()
    val importResult = MutableLiveData<Boolean?>()

    /**
     * Loads once at creation, sorted by SortComparator(5). The fragments post their own filtered
     * or re-sorted lists over it later.
     */
    init {
        itemList.postValue(
            (customInputSettingUseCase.loadIptcSettings() as List<FrameSettingAccessor>)
                .sortedWith(SortComparator(5))
        )
    }

    /**
     * postValue makes this callable from any thread. Rapid calls may coalesce, so only the last
     * value is guaranteed to be delivered.
     */
    fun setBusy(busy: Boolean) {
        isBusy.postValue(busy)
    }

    /** Edit mode is isBusy: true while DetailFragment selects words instead of editing them. */
    fun setEditMode(edit: Boolean) {
        isBusy.postValue(edit)
    }
}
