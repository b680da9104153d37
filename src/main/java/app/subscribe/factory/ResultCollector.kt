package app.subscribe.factory

import app.binding.ResultState
import app.util.AuthResultParser
import app.util.ResultDispatcher
import com.belvelia.lib.subscribe.ui.main.MainViewModel
import functions.OneArgFunction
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
            0 -> ResultDispatcher.dispatchResult(
                value as ResultState,
                handler as OneArgFunction
            )
            1 -> ResultDispatcher.dispatchResult(
                value as ResultState,
                handler as OneArgFunction
            )
            else -> {
                // A value that is not a Map throws ClassCastException here.
                val map = value as Map<*, *>
                val state = (handler as MainViewModel).mutableState
                state.setValue(AuthResultParser.parseResult(map))
            }
        }
    }
}
