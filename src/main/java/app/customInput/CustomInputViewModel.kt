package app.customInput

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.SortComparator
import usecase.CustomInputSettingUseCase
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl
import app.camera.session.IptcExporter
import app.model.IptcSettings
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
    val itemList = MutableLiveData<List<IptcSettings>>()
    val suggestList = MutableLiveData<Any?>()

    /**
     * Loads once at creation, sorted by SortComparator(5). The fragments post their own filtered
     * or re-sorted lists over it later.
     */
    init {
        itemList.postValue(
            (customInputSettingUseCase as CustomInputSettingUseCaseImpl).loadIptcSettings()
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
}
