package app.subscribe.factory

import app.binding.ResultState
import app.util.AuthResultParser
import app.util.dispatchResult
import com.belvelia.lib.subscribe.ui.main.MainViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that hands collected values to a result callback or,
 * for other types, parses a map into a view model's LiveData.
 */
class ResultCollector(
    val type: Int,
    val handler: Any
) : FlowCollector<Any?> {

    /**
     * Types 0 and 1 take the same path; any other type expects a Map and a MainViewModel handler.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> (value as ResultState).dispatchResult { (handler as (Any?) -> Any?)(this) }
            1 -> (value as ResultState).dispatchResult { (handler as (Any?) -> Any?)(this) }
            else -> {
                // A value that is not a Map throws ClassCastException here.
                val map = value as Map<*, *>
                val state = (handler as MainViewModel).mutableState
                state.setValue(AuthResultParser.parseResult(map as Map<String, String>))
            }
        }
    }
}
